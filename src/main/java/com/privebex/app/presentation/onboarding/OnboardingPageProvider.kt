/*
 * Supplies the three onboarding pages, each made of an image, a title and a body text read through
 * the string provider. The list is built lazily the first time getPages is called, and every later
 * call returns that same list.
 */
package com.privebex.app.presentation.onboarding

import app.data.Page
import app.data.PageSource
import app.resources.StringProvider
import com.privebex.app.R

class OnboardingPageProvider(private val stringProvider: StringProvider) :
        PageSource {
    /**
     * Kotlin's lazy runs this block once, on first access, and caches the result, so the titles
     * and texts are read a single time and not again per call.
     */
    private val pageList by lazy {
        return@lazy listOf(
                Page(
                        R.drawable.tut_s1,
                        stringProvider.getString2(R.string.onboarding_step1_title),
                        stringProvider.getString2(R.string.onboarding_step1_text)
                ),
                Page(
                        R.drawable.tut_s2,
                        stringProvider.getString2(R.string.onboarding_step2_title),
                        stringProvider.getString2(R.string.onboarding_step2_text)
                ),
                Page(
                        R.drawable.tut_s3,
                        stringProvider.getString2(R.string.onboarding_step3_title),
                        stringProvider.getString2(R.string.onboarding_step3_text)
                )
        )
    }

    /**
     * Always returns the cached list, so callers receive the same instance on every call.
     */
    override fun getPages(): List<Page> = pageList
}
