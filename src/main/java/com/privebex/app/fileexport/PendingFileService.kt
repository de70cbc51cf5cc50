/*
 * Buffers the latest file URI until a subscriber id is registered, then pushes it through a
 * PublishSubject exposed as pendingFileObservable. The subject does not replay, so callers must
 * observe pendingFileObservable before calling subscribeForPendingFiles, or the buffered URI is
 * lost.
 */
package com.privebex.app.fileexport

import android.net.Uri
import io.reactivex.subjects.PublishSubject

// holds a file URI until at least one subscriber is registered, then emits it
class PendingFileService {

    private val subscribers = mutableSetOf<Int>()

    private val pendingFileSubject = PublishSubject.create<Uri>()

    val pendingFileObservable = pendingFileSubject.hide()

    /**
     * Only the latest unsent URI is kept, so a second call made before any subscriber replaces the
     * first.
     */
    private var pendingFile: Uri? = null

    fun setPendingFile(uri: Uri) {
        pendingFile = uri

        if (subscribers.isNotEmpty()) {
            pendingFileSubject.onNext(uri)
            pendingFile = null
        }
    }

    fun subscribeForPendingFiles(subscriber: Int) {
        subscribers.add(subscriber)

        if (pendingFile != null) {
            pendingFileSubject.onNext(pendingFile!!)
            pendingFile = null
        }
    }

    fun unsubscribeFromPendingFiles(subscriber: Int) {
        subscribers.remove(subscriber)
    }
}
