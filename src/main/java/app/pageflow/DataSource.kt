/*
 * Declares a source that delivers values of T to a lifecycle Observer.
 */
package app.pageflow

import androidx.lifecycle.Observer

interface DataSource<T> {

    fun subscribe(observer: Observer<T>)
}
