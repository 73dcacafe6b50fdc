package com.cydafen.myseat.coderedesign.koin

import com.mivanix.datlib.Connection
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryAuthenticationComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryConnectionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryInfoComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryPduComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibrarySubscriptionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryUpdateComponent
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Builds a DatLibraryHelper by resolving each of its eight dependencies from this module's Koin
 * context; the ParameterList argument is ignored.
 */
internal class DatLibraryHelperProvider(private val thisModule: ModuleDefinition) : Function1<ParameterList, DatLibraryHelper> {
    override fun invoke(it: ParameterList): DatLibraryHelper {
        val definition = thisModule
        val function = emptyParameterDefinition()
        // Each lookup asks only for a type, with no parameters, so whatever definition is
        // registered for that type is returned. If one is missing, the whole call fails.
        val preferences = definition.koinContext.instanceRegistry.resolve<ISeatSharedPreferences>(InstanceRequest("", ISeatSharedPreferences::class, null, function))
        val definition_1 = thisModule
        val function_1 = emptyParameterDefinition()
        val connection = definition_1.koinContext.instanceRegistry.resolve<Connection>(InstanceRequest("", Connection::class, null, function_1))
        val definition_2 = thisModule
        val function_2 = emptyParameterDefinition()
        val connectionComponent = definition_2.koinContext.instanceRegistry.resolve<DatLibraryConnectionComponent>(InstanceRequest("", DatLibraryConnectionComponent::class, null, function_2))
        val definition_3 = thisModule
        val function_3 = emptyParameterDefinition()
        val authenticationComponent = definition_3.koinContext.instanceRegistry.resolve<DatLibraryAuthenticationComponent>(InstanceRequest("", DatLibraryAuthenticationComponent::class, null, function_3))
        val definition_4 = thisModule
        val function_4 = emptyParameterDefinition()
        val infoComponent = definition_4.koinContext.instanceRegistry.resolve<DatLibraryInfoComponent>(InstanceRequest("", DatLibraryInfoComponent::class, null, function_4))
        val definition_5 = thisModule
        val function_5 = emptyParameterDefinition()
        val subscriptionComponent = definition_5.koinContext.instanceRegistry.resolve<DatLibrarySubscriptionComponent>(InstanceRequest("", DatLibrarySubscriptionComponent::class, null, function_5))
        val definition_6 = thisModule
        val function_6 = emptyParameterDefinition()
        val updateComponent = definition_6.koinContext.instanceRegistry.resolve<DatLibraryUpdateComponent>(InstanceRequest("", DatLibraryUpdateComponent::class, null, function_6))
        val definition_7 = thisModule
        val function_7 = emptyParameterDefinition()
        val pduComponent = definition_7.koinContext.instanceRegistry.resolve<DatLibraryPduComponent>(InstanceRequest("", DatLibraryPduComponent::class, null, function_7))
        // Arguments are positional, so keep the constructor's order: preferences first and the pdu
        // component last. Lookups run top to bottom, so reordering them changes which dependencies
        // get created first.
        return DatLibraryHelper(preferences, connection, connectionComponent, authenticationComponent, infoComponent, subscriptionComponent, updateComponent, pduComponent)
    }
}
