/*
 * Immutable pairing of a required tag with an optional string value.
 */
package app.core2

class TagValue(@JvmField val tag: String, @JvmField val value: String?)
