package com.privebex.app.main

import androidx.lifecycle.ViewModel

/**
 * The app-wide view model that the core module offers; it holds no state.
 */
class AppViewModel : ViewModel()
