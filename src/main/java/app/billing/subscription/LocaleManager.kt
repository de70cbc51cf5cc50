/*
 * Keeps the app's language, one of the tags bg, es or en, in private shared preferences and
 * exposes it as AppLocale values. Construction seeds the preference once from the system locale.
 * selectLocale stores a new key and publishes it to localeChanges, and wrapContext builds contexts
 * configured for the saved language. getInstance shares a single instance.
 */
package app.billing.subscription

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import app.data.AppLocale
import app.data.LocaleRepository
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import timber.log.Timber

class LocaleManager private constructor(context: Context) : LocaleRepository {

  private val locales : List<AppLocale> = SUPPORTED_LANGUAGES.map { AppLocale(it, Locale.forLanguageTag(it)) }
  /**
   * A PublishSubject, so subscribers see only changes made after they subscribe, never the current
   * locale.
   */
  private val localeSubject = PublishSubject.create<AppLocale>()

  val localeChanges: Observable<AppLocale> = localeSubject.hide()

  private val preferences: SharedPreferences =
    context.getSharedPreferences("${context.packageName}.prefs", Context.MODE_PRIVATE)

  private val defaultLanguage: String

  init {
    // On N and later, LocaleList.getFirstMatch is used over the supported tags; older versions use
    // the single configured locale.
    val systemLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        context.resources.configuration.locales.getFirstMatch(SUPPORTED_LANGUAGES)
          ?: Locale.getDefault()
      else
        context.resources.configuration.locale
          ?: Locale.getDefault()
    val defaultTag = systemLocale.toLanguageTag()
    // This is a substring match on the tag. For example, system tag es-MX contains es, giving es;
    // a tag matching none falls back to en.
    defaultLanguage = SUPPORTED_LANGUAGES.firstOrNull{defaultTag.contains(it)} ?: "en"
    // Only the first launch writes the default, so an earlier choice survives a system language
    // change.
    if (preferences.getString(KEY_LANGUAGE, null) == null) {
      preferences.edit().putString(KEY_LANGUAGE, defaultLanguage).commit()
    }
  }

  // region LocaleRepository
  override fun currentLocale(): AppLocale =
    locales.firstOrNull {it.key==savedLanguage}
        ?: throw IllegalStateException("Locale for key $savedLanguage is not in supported locales")

  override fun observeLocale(): Observable<AppLocale> = localeChanges

  override fun availableLocales(): List<AppLocale> = locales

  override fun selectLocale(key: String)  {
    if (key != savedLanguage) {
      preferences.edit().putString(KEY_LANGUAGE, key).commit()
      // Assumes key is a supported tag. Otherwise the key is already stored by this point and
      // currentLocale throws IllegalStateException.
      localeSubject.onNext(currentLocale())
    }
  }
  // endregion

  val savedLanguage
  get() = preferences.getString(KEY_LANGUAGE, defaultLanguage)!!

  fun wrapContext(context: Context) : Context {
    val language = savedLanguage
    val locale = Locale.forLanguageTag(language)
    // Also changes the JVM-wide default locale as a side effect.
    Locale.setDefault(locale)
    return if (locale != null) {
      val configuration = context.resources.configuration
      val localizedConfiguration = Configuration(configuration)
      localizedConfiguration.setLocale(locale)
      context.createConfigurationContext(localizedConfiguration)
    } else {
      Timber.w("Could not find locale for '$language'")
      context
    }
  }

  companion object {
    private const val KEY_LANGUAGE = "language"
    private val SUPPORTED_LANGUAGES = arrayOf("bg","es","en")
    @Volatile
    private var instance: LocaleManager? = null

    fun getInstance(context: Context): LocaleManager {
      // Double-checked locking: the first caller's context builds the only instance, and later
      // contexts are ignored.
      return instance
        ?: synchronized(this) {
        instance ?: LocaleManager(context).also { instance = it }
      }
    }
  }
}
