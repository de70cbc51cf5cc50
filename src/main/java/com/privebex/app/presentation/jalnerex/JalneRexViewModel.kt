/*
 * Holds the observable fields the pager layout binds to, filled from the latest value for valueId,
 * the subscription status and the favourites, which DetailsCombiner merges and a JalneRexConsumer
 * applies on the main thread. Changing selectedIndex copies the chosen item's title into
 * superskillId and its available flag into both favourite fields. A saved State overrides the
 * constructor ids, so a recreated screen reopens on the same value and item. Menu calls go to
 * navigationEvents, navigationObserver forwards requests to navigate, and onCleared releases both
 * disposable groups.
 */
package com.privebex.app.presentation.jalnerex

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.behavior.DetailsCombiner
import app.behavior.SettingsAnalyticsHolder
import app.behavior.JalneRexUseCase
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import app.jalnerex.JalneRexConsumer
import app.jalnerex.SuperskillItemViewModel
import app.pageflow.ActionListener
import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel
import app.ui.dialog.MenuHost
import app.ui.dialog.MenuItem
import app.ui.dialog.MenuViewModel
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.Serializable

class JalneRexViewModel(
  private val getJalneRexUseCase: JalneRexUseCase,
  val setFavoriteUseCase: SettingsAnalyticsHolder,
  val resourceProvider: SuperskillResourceProvider,
  val stringProvider: StringProvider,
  valueId: String,
  superskillId: String,
  state: State?
) : NavigationViewModel(), ActionListener, MenuHost {

  val navigationEvents = MenuViewModel()
  val skills = ObservableField<List<SuperskillItemViewModel>>()
  val selectedIndex = ObservableInt(0)
  val favorite = ObservableBoolean()
  val favoriteChecked = ObservableBoolean()
  /**
   * Saved state wins: State("v1", "s2") with arguments "v0" and "s0" yields valueId "v1" and
   * superskillId "s2".
   */
  val valueId: String = state?.valueId ?: valueId
  var superskillId: String = state?.superskillId ?: superskillId

  private val compositeDisposable: CompositeDisposable = CompositeDisposable()
  val viewDisposables = CompositeDisposable()
  var pendingAction: (() -> Unit)? = null

  init {
    if (state != null) {
      // On restore, pendingAction is a non-null no-op; on a fresh start it stays null here.
      pendingAction = {}
    }
    // Keeps the selected superskill and its flags in sync with the selected page.
    selectedIndex.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val list = skills.get()
        val position = selectedIndex.get()
        // An unloaded or empty list, or an out-of-range index such as 3 for a list of three,
        // leaves all fields unchanged.
        if (list != null && list.size > position && position >= 0) {
          val item = list[position]
          // The item's title becomes superskillId, which is what the activity saves on rotation.
          this@JalneRexViewModel.superskillId = item.title
          favorite.set(item.available)
          favoriteChecked.set(item.available)
        }
      }
    })
    // Runs after the callback is registered, so selection changes during loading are already
    // tracked.
    load()
  }

  private fun load() {
    // Disposes any earlier subscription so a repeated load does not stack streams.
    compositeDisposable.clear()
    compositeDisposable.add(
        io.reactivex.Observable.combineLatest(
            getJalneRexUseCase.valueRepository.getValue(this.valueId)
                .observeOn(Schedulers.io()),
            getJalneRexUseCase.subscriptionManager.observeStatus()
                .observeOn(Schedulers.io()),
            getJalneRexUseCase.userPreferences.observeFavorites()
                .observeOn(Schedulers.io()),
            DetailsCombiner(
                getJalneRexUseCase)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(JalneRexConsumer(this), throwingOnMainThreadErrorHandler)
    )
  }

  override val items: List<MenuItem>
    get() = navigationEvents.items

  override fun onDismiss() {
    navigationEvents.onDismiss()
  }

  override fun onAction() {
    // Requests navigation action 1.
    navigateTo(1)
  }

  override public fun onCleared() {
    super.onCleared()
    // clear disposes the subscriptions but leaves both composites usable.
    compositeDisposable.clear()
    viewDisposables.clear()
  }

  /**
   * Serializable so the activity can put it into a Bundle.
   */
  class State(
    val valueId: String,
    val superskillId: String
  ) : Serializable

  interface ViewModelEvents {
  }

  val navigationObserver = object : Observer<NavigationRequest> {
    override fun onError(e: Throwable) {
      Timber.e(e)
    }

    override fun onSubscribe(disposable: Disposable) {
      // Collects each subscription so onCleared disposes it with the view's others.
      viewDisposables.add(disposable)
    }

    override fun onNext(navigationRequest: NavigationRequest) {
      navigate(navigationRequest)
    }

    override fun onComplete() {}
  }
}
