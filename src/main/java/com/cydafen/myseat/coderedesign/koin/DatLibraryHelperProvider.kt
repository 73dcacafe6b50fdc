/*
 * Assembles a DatLibraryHelper for Koin by resolving its eight collaborators from the module's
 * instance registry: the ISeatSharedPreferences store, the library Connection and six component
 * objects. Each collaborator is fetched with its own InstanceRequest that names only its class and
 * passes an empty parameter definition, so nothing from the incoming ParameterList reaches them.
 * All lookups complete before the helper is constructed, and the collaborators are then passed
 * positionally to its constructor.
 */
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

internal class DatLibraryHelperProvider(private val thisModule: ModuleDefinition) : Function1<ParameterList, DatLibraryHelper> {
    override fun invoke(it: ParameterList): DatLibraryHelper {
        val preferences = thisModule.koinContext.instanceRegistry.resolve<ISeatSharedPreferences>(InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition()))
        // Whether this Connection is shared with other consumers or freshly built depends on how
        // Connection is defined in the module, not on this provider.
        val connection = thisModule.koinContext.instanceRegistry.resolve<Connection>(InstanceRequest("", Connection::class, null, emptyParameterDefinition()))
        // The six component lookups run in the order written, and any of them may first trigger
        // resolution of its own dependencies.
        val connectionComponent = thisModule.koinContext.instanceRegistry.resolve<DatLibraryConnectionComponent>(InstanceRequest("", DatLibraryConnectionComponent::class, null, emptyParameterDefinition()))
        val authenticationComponent = thisModule.koinContext.instanceRegistry.resolve<DatLibraryAuthenticationComponent>(InstanceRequest("", DatLibraryAuthenticationComponent::class, null, emptyParameterDefinition()))
        val infoComponent = thisModule.koinContext.instanceRegistry.resolve<DatLibraryInfoComponent>(InstanceRequest("", DatLibraryInfoComponent::class, null, emptyParameterDefinition()))
        val subscriptionComponent = thisModule.koinContext.instanceRegistry.resolve<DatLibrarySubscriptionComponent>(InstanceRequest("", DatLibrarySubscriptionComponent::class, null, emptyParameterDefinition()))
        val updateComponent = thisModule.koinContext.instanceRegistry.resolve<DatLibraryUpdateComponent>(InstanceRequest("", DatLibraryUpdateComponent::class, null, emptyParameterDefinition()))
        val pduComponent = thisModule.koinContext.instanceRegistry.resolve<DatLibraryPduComponent>(InstanceRequest("", DatLibraryPduComponent::class, null, emptyParameterDefinition()))
        // Every argument has a distinct type, so an order that no longer matches the constructor
        // fails to compile instead of wiring the wrong component.
        return DatLibraryHelper(preferences, connection, connectionComponent, authenticationComponent, infoComponent, subscriptionComponent, updateComponent, pduComponent)
    }
}
