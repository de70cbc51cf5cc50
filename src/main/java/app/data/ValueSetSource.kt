package app.data

import i.b.a
import i.b.l_2

/**
 * Contract for observing value sets and requesting a sync of them.
 */
interface ValueSetSource {
    fun observeValueSets(): l_2<User>

    fun sync(): a

}
