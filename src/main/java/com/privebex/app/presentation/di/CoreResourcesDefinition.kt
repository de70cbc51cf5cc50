/*
 * Koin definition that builds SuperskillResources around the Android context registered with Koin.
 */
package com.privebex.app.presentation.di

import app.resources.SuperskillResources
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

public object CoreResourcesDefinition : Function2<Scope, DefinitionParameters, Object> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Object {
        // androidContext() needs Koin to have been started with an Android context.
        return SuperskillResources(context = scope.androidContext()) as Object
    }
}
