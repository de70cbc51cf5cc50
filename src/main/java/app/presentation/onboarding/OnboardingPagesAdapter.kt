/*
 * Page adapter that inflates every onboarding Page with the onboarding_page layout.
 */
package app.presentation.onboarding

import com.privebex.app.R
import app.data.Page
import app.pageflow.PageFlowAdapter

internal class OnboardingPagesAdapter : PageFlowAdapter<Page>(R.layout.onboarding_page)
