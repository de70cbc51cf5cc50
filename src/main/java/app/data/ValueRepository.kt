/*
 * Supplies SkillValues as Rx streams, as a list, as a string-keyed map or singly by id, plus
 * ValueSets and an async init.
 */
package app.data

interface ValueRepository {
    fun initAsync(): io.reactivex.Completable
    fun getAllValues(): io.reactivex.Observable<List<SkillValue>>
    fun getAllValuesMap(): io.reactivex.Observable<Map<String, SkillValue>>
    fun getValue(valueId: String): io.reactivex.Observable<SkillValue>
    fun getValueSets(): io.reactivex.Observable<List<ValueSet>>
}
