/*
 * Copies a profile-details response into the settings view model's observable fields and works out
 * which subscription buttons and label to show. The input arrives typed as Any and is cast to
 * ResponseProfileDetails.
 */
package app.settings

import com.privebex.app.R
import app.behavior.ResponseProfileDetails
import io.reactivex.functions.Consumer

class ProfileStateConsumer(val viewModel: SettingsMainViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val responseObject =  t as ResponseProfileDetails
        responseObject.userDetails.let {
            viewModel.nameField.set(it?.displayName)
            viewModel.emailField.set(it?.email)
            // A null userDetails clears the name and email and sets hasProfile false.
            viewModel.hasProfile.set(it != null)
        }
        responseObject.subscriptionDetails.let {
            viewModel.subscriptionDetails = it
            val hasProfile = it.hasSku
            viewModel.upgradeVisible.set(!hasProfile)
            viewModel.manageVisible.set(hasProfile && it.label != null)
            viewModel.expiryDate.set(it.label)
            // Example: hasSku true with a null label hides upgrade and manage, shows cancel and
            // uses the default subscribed label. A label with manageable false shows manage, hides
            // cancel and sets the label to null.
            viewModel.cancelVisible.set(hasProfile && (it.manageable || it.label == null))
            viewModel.subscriptionLabel.set(
                when {
                    it.label == null ->
                        viewModel.stringProvider.getString2(
                            R.string.settings_subscribe_default_subscribed_label
                        )
                    it.manageable ->
                        viewModel.stringProvider.getString2(R.string.settings_subscribe_manage_text)
                    else -> null
                }
            )
        }
    }
}
