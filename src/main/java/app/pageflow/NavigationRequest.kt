/*
 * Carries a navigation action code and an optional serializable payload, compared by value.
 */
package app.pageflow

import java.io.Serializable

open class NavigationRequest constructor(@JvmField val action: Int, @JvmField val payload: Serializable? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationRequest) return false
        if (action != other.action) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action
        // A null payload adds 0, so equal requests always hash alike.
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }
}
