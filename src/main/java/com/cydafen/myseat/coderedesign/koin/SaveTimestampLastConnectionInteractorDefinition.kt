/*
 * Builds a SaveTimestampLastConnectionInteractor for Koin, giving it a
 * SaveLongInSharedPrefInteractor resolved from the held module definition's registry, so that
 * interactor must be registered for this one to be built.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveLongInSharedPrefInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("ClassName")
internal class SaveTimestampLastConnectionInteractorDefinition(
		private val `$this$module`: ModuleDefinition
) : Function1<ParameterList, SaveTimestampLastConnectionInteractor> {
	/**
	 * p1 is ignored; the nested interactor is resolved on each invoke and cast, which throws if
	 * the registry yields a different type.
	 */
	override fun invoke(p1: ParameterList): SaveTimestampLastConnectionInteractor = SaveTimestampLastConnectionInteractor(
			saveLongInSharedPrefInteractor = `$this$module`.koinContext.instanceRegistry
					.resolve(InstanceRequest("", SaveLongInSharedPrefInteractor::class, null,
							emptyParameterDefinition()))as
					SaveLongInSharedPrefInteractor
	)
}
