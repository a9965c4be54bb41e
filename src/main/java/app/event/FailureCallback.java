/*
 * Callback that receives the exception from a failed operation; its single abstract method lets a
 * lambda implement it.
 */
package app.event;

public interface FailureCallback {
  void onFailure(Exception exception);
}
