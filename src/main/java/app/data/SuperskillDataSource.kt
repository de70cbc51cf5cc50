/*
 * Declares async initialisation plus streams of categories grouped under string keys and of
 * category mappings.
 */
package app.data

interface SuperskillDataSource {
    fun initAsync(): io.reactivex.Completable

    fun getCategories(): io.reactivex.Observable<Map<String, List<SuperskillCategory>>>

    fun getCategoryMappings(): io.reactivex.Observable<List<SuperskillCategoryMapping>>
}
