/*
 * Constructs a SaveLongInSharedPrefInteractor for Koin, handing it the ISeatSharedPreferences
 * resolved from the instance registry of the module definition kept since construction.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveLongInSharedPrefInteractor
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class SaveLongInSharedPrefInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, SaveLongInSharedPrefInteractor> {
	/**
	 * p1 is not used; the preferences are looked up on every call, and the cast to
	 * ISeatSharedPreferences throws if another type is returned.
	 */
	override fun invoke(p1: ParameterList): SaveLongInSharedPrefInteractor = SaveLongInSharedPrefInteractor(
			seatSharedPreferences = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition()))as
					ISeatSharedPreferences
	)
}
