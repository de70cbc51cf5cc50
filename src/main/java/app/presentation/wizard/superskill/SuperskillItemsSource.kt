/*
 * Declares a source that supplies the list of superskill items as an Observable.
 */
package app.presentation.wizard.superskill

import com.privebex.app.presentation.model.WizardSuperskillItem
import io.reactivex.Observable

interface SuperskillItemsSource {
  fun getSuperskillItems(): Observable<List<WizardSuperskillItem>>
}
