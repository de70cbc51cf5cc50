package app.pageflow

/**
 * Registers an observer that receives values of type T.
 */
interface DataSource<T> {

    fun subscribe(observer: g.u.g_2<T>)
}
