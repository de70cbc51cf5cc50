package app.login

import app.pageflow.NavigationRequest
import com.privebex.app.platform.LoginEvent
import io.reactivex.functions.Consumer

class LoginEventConsumer(private val viewModel: LoginViewModel
) : Consumer<LoginEvent?> {
    override fun accept(event: LoginEvent?) {
        // Events other than a finished or cancelled login, including null, are passed on with the event
        // itself as the payload of action 42.
        when (event) {
            LoginEvent.LOGIN_SUCCEEDED -> {
                viewModel.navigateTo(2)
            }
            LoginEvent.LOGIN_CANCELED -> {
                viewModel.navigateTo(1)
            }
            else -> {
                viewModel.navigate(NavigationRequest(42, event))
            }
        }
    }
}
