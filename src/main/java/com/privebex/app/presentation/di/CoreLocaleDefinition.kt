/*
 * Koin definition that builds a LocaleProvider from the scope's ValueSetSource and returns it as
 * Object.
 */
package com.privebex.app.presentation.di

import app.data.ValueSetSource
import app.resources.locale.LocaleProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

public object CoreLocaleDefinition : Function2<Scope, DefinitionParameters, Object> {

    override fun invoke(scope: Scope, params: DefinitionParameters): Object {
        // Resolution throws if no ValueSetSource is registered.
        return LocaleProvider(scope.get<ValueSetSource>()) as Object
    }
}
