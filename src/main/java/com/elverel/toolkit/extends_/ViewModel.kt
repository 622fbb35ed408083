/*
 * Shares a global VMStore map keyed by string and an AndroidViewModelFactory built on first
 * access, which needs ISetupInitializer.APPLICATION to be set already.
 */
package com.elverel.toolkit.extends_

import androidx.lifecycle.ViewModelProvider
import com.elverel.toolkit.usecase.ISetupInitializer

val viewModelMap = hashMapOf<String, VMStore>()

private val vmFactoryLazy = lazy { ViewModelProvider.AndroidViewModelFactory.getInstance(ISetupInitializer.APPLICATION) }

val vMFactory: ViewModelProvider.Factory
    get() = vmFactoryLazy.value
