/*
 * Names an RxJava consumer that receives navigation requests.
 */
package app.pageflow

import io.reactivex.functions.Consumer

interface NavigationRequestObserver : Consumer<NavigationRequest>
