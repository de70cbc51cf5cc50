/*
 * Holds a user's display name and email, either of which may be null.
 */
package app.behavior

data class ResponseUserDetails(
        val displayName: String?,
        val email: String?
)
