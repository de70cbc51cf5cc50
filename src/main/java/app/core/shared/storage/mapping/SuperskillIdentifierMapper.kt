/*
 * Splits a persisted string into the prefix before "___" and the name between "___" and "~~~".
 */
package app.core.shared.storage.mapping

import com.privebex.app.domain.SuperskillIdentifier

class SuperskillIdentifierMapper {

    fun getSuperskillIdentifier(persisted: String): SuperskillIdentifier {
        val prefix = persisted.substringBefore("___")
        val name = persisted.substringAfter("___").substringBefore("~~~")

        return SuperskillIdentifier(prefix, name)
    }
}
