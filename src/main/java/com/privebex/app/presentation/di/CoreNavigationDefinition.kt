/*
 * Koin definition that ignores its scope and parameters and constructs a fresh NavigationMapper on
 * every invocation.
 */
package com.privebex.app.presentation.di

import app.resources.NavigationMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

public object CoreNavigationDefinition : Function2<Scope, DefinitionParameters, Object> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Object {
        return NavigationMapper() as Object
    }
}
