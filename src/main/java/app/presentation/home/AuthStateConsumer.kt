/*
 * Navigates the home view model to destination 99 when an emitted user equals User.notSet,
 * ignoring other users.
 */
package app.presentation.home

import app.data.User
import io.reactivex.functions.Consumer

class AuthStateConsumer(
        private val viewModel: HomeViewModel
) : Consumer<User> {

    override fun accept(currentUser: User?) {
        if (currentUser == User.notSet)
            viewModel.navigateTo(99)
    }
}
