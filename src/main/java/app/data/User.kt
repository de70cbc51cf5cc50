/*
 * A user keyed by uid, with optional email and name; notSet and defaultUser are fixed-uid
 * instances.
 */
package app.data

data class User(val uid: String, val email: String? = null, val displayName: String? = null) {
    companion object {
        val notSet = User("NOT_SET")
        val defaultUser = User("DEFAULT")
    }
}
