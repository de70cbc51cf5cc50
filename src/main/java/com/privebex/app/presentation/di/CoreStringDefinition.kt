/*
 * Koin definition that builds a LocalizedStringProvider, resolving both of its dependencies from
 * the scope by type.
 */
package com.privebex.app.presentation.di

import app.resources.LocalizedStringProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

public object CoreStringDefinition : Function2<Scope, DefinitionParameters, Object> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Object {
        return LocalizedStringProvider(
                contextProvider = scope.get(),
                localeManager = scope.get()
        ) as Object
    }

}
