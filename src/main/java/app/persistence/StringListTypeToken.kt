/*
 * Gives Gson the full generic type List<String?>? for parsing JSON string arrays.
 */
package app.persistence

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String?>?>()
