package com.privebex.app

import app.data.ReaderSource
import java.io.File
import java.io.Reader
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The host's part for the app's content, which a device's install holds and this project does not
 * ship (README): the content files are given to the app through its own ReaderSource binding,
 * before MainActivity starts. The start command reads them from a folder (-Dcontent=DIR); the
 * tests give their own data.
 */
object AppContent {

    /** Gives the running app [source] in place of its ReaderSource binding. */
    @JvmStatic
    fun load(source: ReaderSource) {
        loadKoinModules(module(override = true) { single { source } })
    }

    /** Loads the folder named by -Dcontent, when it is given; without it the app runs as shipped. */
    @JvmStatic
    fun loadFromProperty() {
        System.getProperty("content")?.takeIf { it.isNotEmpty() }?.let { load(Folder(File(it))) }
    }

    /** The content files of a folder, by name; a file that the folder lacks fails as a missing file does. */
    class Folder(private val dir: File) : ReaderSource {
        override fun getReaderForFile(fileName: String): Reader = File(dir, fileName).reader()
    }
}
