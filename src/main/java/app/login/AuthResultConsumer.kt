/*
 * Disables login when the result equals User.notSet; any other user navigates with action 2.
 */
package app.login

import app.data.User
import io.reactivex.functions.Consumer

class AuthResultConsumer(private val viewModel: LoginViewModel
) : Consumer<User> {
    override fun accept(user: User) {
        if (user == User.notSet) {
            viewModel.loginEnabled.set(false)
        } else {
            viewModel.navigateTo(2)
        }
    }
}
