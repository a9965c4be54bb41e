/*
 * Three event priority levels; their declaration order fixes the ordinals 0, 1 and 2.
 */
package app.event;

public enum Priority {

  DEFAULT,
  VERY_LOW,
  HIGHEST;
}
