/*
 * Implements MenuHost with a replaceable items list and a LiveData flag. onDismiss sets the flag
 * to false for observers registered through observe.
 */
package app.ui.dialog

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

class MenuViewModel : MenuHost {

    lateinit var activity: WeakReference<Activity>

    val visibleItems = MutableLiveData<Boolean>()

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        visibleItems.observe(lifecycleOwner, observer)
    }

    override var items: List<MenuItem> = listOf()

    override fun onDismiss() {
        // This uses setValue, so it must run on the main thread.
        visibleItems.value = false
    }
}
