/*
 * Key with an optional Long value, compared and hashed by both fields.
 */
package app.core2

class Preference(
    val key: String,
    @JvmField val value: Long?
) {
	override fun equals(other: Any?): Boolean
	{
		if (this === other)
			return true

		if (other !is Preference)
			return false

		if (key != other.key)
			return false

		return if (value != other.value) false else true
	}

	override fun hashCode(): Int {
		var result = key.hashCode()
		// A null value hashes to 0, and two null values with equal keys are equal.
		result = 31 * result + (value?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String = "Preference(key=$key, value=$value)"
}
