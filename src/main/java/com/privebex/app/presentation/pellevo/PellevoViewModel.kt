/*
 * Holds the list state for a screen of value sets and turns item clicks into navigation requests.
 * The observable fields are written only by updateValueSets, which replaces the list, flags
 * whether there is more than one set and picks the selected position from a saved State. The
 * disposables collected during the view model's life are disposed when it is cleared.
 */
package com.privebex.app.presentation.pellevo

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.behavior.ValueSetsSource
import app.resources.SuperskillResourceProvider
import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel
import app.pageflow.OnItemClickListener
import app.ui.listeners.ValueHolder
import app.presentation.insights.ValueSetItem
import app.pellevo.list.ValueSetSection
import com.privebex.app.presentation.model.SuperskillItem
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable

class PellevoViewModel(
  val getPresentValueSetsUseCase: ValueSetsSource,
  val resourceProvider: SuperskillResourceProvider
) : NavigationViewModel(),
  OnItemClickListener<SuperskillItem>,
  ValueHolder<ValueSetItem> {

  val valueSets = ObservableField<List<ValueSetItem>>()

  val viewItems = ObservableField<List<ValueSetSection>>()
  val hasMultipleValueSets = ObservableBoolean()
  val selectedPosition = ObservableInt()

  var currentIndex = 0
  val disposables = CompositeDisposable()

  override fun onItemClick(item: SuperskillItem) {
    navigate(NavigationRequest(11, item))
  }

  override fun onCleared() {
    super.onCleared()
    // A disposed CompositeDisposable also disposes anything added to it afterwards at once.
    disposables.dispose()
  }

  fun updateValueSets(valueSets: List<ValueSetItem>, state: State?) {
    // This is Kotlin structural equality, so an equal list with a new reference leaves the field
    // and its observers untouched.
    if (this.valueSets.get() != valueSets) {
      this.valueSets.set(valueSets)
    }
    hasMultipleValueSets.set(valueSets.size > 1)
    currentIndex =
      if (state == null) {
        0
      } else {
        // Gives -1 when no item has the saved id; with ids a, b, c and a saved b it gives 1.
        valueSets.indexOfFirst { it.id == state.selectedValueSetId }
      }
    selectedPosition.set(currentIndex)
  }

  data class State(
    val selectedValueSetId: String?
  ): Serializable
}
