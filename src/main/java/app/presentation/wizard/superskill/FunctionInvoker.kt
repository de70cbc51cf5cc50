/*
 * Wraps a Kotlin lambda as an RxJava Function and passes each value straight through to it.
 */
package app.presentation.wizard.superskill

import io.reactivex.functions.Function

class FunctionInvoker(private val function: ((Any?) -> Any?)) : Function <Any?,
  Any?> {

  override fun apply(t: Any): Any? {
    return function(t)
  }

}
