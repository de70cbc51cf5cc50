/*
 * Holds a context localized to the saved language and rewraps the application context whenever
 * LocaleManager emits a change, so getContext returns the latest one.
 */
package app.billing.subscription

import android.content.Context
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.disposables.CompositeDisposable

internal class LocalizedContextHolder(context: Context, private val localeManager: LocaleManager) :
  ContextProvider {
  private val disposables = CompositeDisposable()
  private val appContext : Context = context.applicationContext
  /**
   * The first wrap uses the given context; later wraps use its application context.
   */
  private var localizedContext = localeManager.wrapContext(context)

  init {
    disposables.add(
      localeManager.localeChanges.subscribe(
        {
          localizedContext = localeManager.wrapContext(appContext)
        },
        ErrorHandlerAction(throwingOnMainThreadErrorHandler)
      )
    )
  }

  override fun getContext(): Context {
    return localizedContext
  }
}
