package app.data

interface ValueRepository {
    fun initAsync(): i.b.a
    fun getAllValues(): i.b.l_2<List<Value>>
    /**
     * Map alternative to getAllValues, keyed by String for direct lookup.
     */
    fun getAllValuesMap(): i.b.l_2<Map<String, Value>>
    fun getValue(valueId: String): i.b.l_2<Value>
    fun getValueSets(): i.b.l_2<List<ValueSet>>
}
