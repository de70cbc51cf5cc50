package app.data

import i.b.l_2

interface GlobalGuideRepository {
    fun getGlobalGuides(): l_2<List<Guide>>
    /**
     * Returns nothing, so completion cannot be awaited through its result.
     */
    fun init()
}
