/*
 * Holds a work id paired with a WorkInfo state ordinal; two instances are equal only when both
 * fields match.
 */
package app.core2

import androidx.work.WorkInfo

class IdAndState {
    @JvmField
    var id: String? = null

    @JvmField
    var state: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IdAndState) {
            return false
        }
        return id == other.id && state == other.state
    }

    override fun hashCode(): Int {
        return Integer.hashCode(state) + id!!.hashCode() * 31
    }

    override fun toString(): String {
        // state is used as an index into WorkInfo.State.values(), so a value outside that range
        // throws here.
        return "IdAndState(id=" + id + ", state=" + WorkInfo.State.values()[state] + ")"
    }
}
