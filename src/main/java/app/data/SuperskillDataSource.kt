package app.data

interface SuperskillDataSource {
    fun initAsync(): i.b.a

    fun getCategories(): i.b.l_2<Map<String, List<SuperskillCategory>>>

    /**
     * One entry per value and superskill pair, holding its category memberships.
     */
    fun getCategoryMappings(): i.b.l_2<List<SuperskillCategoryMapping>>
}
