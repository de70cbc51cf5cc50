/*
 * Receives a Uri and starts the file import screen for it with a fade in and fade out animation.
 * If the view model holds no activity, the value is dropped.
 */
package app.behaviors.list

import android.app.ActivityOptions
import android.net.Uri
import com.privebex.app.fileexport.FileImportActivity
import com.privebex.app.presentation.behaviors.BehaviorsViewModel
import io.reactivex.functions.Consumer

class FileImportLauncher(private val viewModel: BehaviorsViewModel) :
        Consumer<Any> {
    override fun accept(data: Any) {
        // A value that is not a Uri throws ClassCastException here.
        val uri = data as Uri

        viewModel.activityRef?.get()?.let { activity ->
            val intent = FileImportActivity.createStartIntent(activity)
            intent.data = uri
            // Request code 12 identifies this launch when the result comes back to the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 12,
                    ActivityOptions.makeCustomAnimation(
                            activity, android.R.anim.fade_in,
                            android.R.anim.fade_out
                    ).toBundle())
        }
    }
}
