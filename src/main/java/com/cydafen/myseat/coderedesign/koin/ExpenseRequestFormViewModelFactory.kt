/*
 * Supplies ExpenseRequestFormViewModel to Koin. It resolves an Android Context and two expense
 * interactors, for adding and editing, from the module's registry at each invoke, and passes them
 * in constructor order.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context
import com.cydafen.myseat.coderedesign.domain.interactors.expense.EditExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.expense.GetAddExpenseInteractor
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.ExpenseRequestFormViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * The module definition is the only state, and it is used solely to reach the Koin context's
 * registry.
 */
internal class ExpenseRequestFormViewModelFactory(private val thisModule: ModuleDefinition):Function1<ParameterList, ExpenseRequestFormViewModel>{
    /**
     * The Context is resolved first here, unlike the category view model factory where it comes
     * last. Each argument position must follow this constructor's own signature. The ParameterList
     * argument is unused.
     */
    override fun invoke(it: ParameterList): ExpenseRequestFormViewModel = ExpenseRequestFormViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyParameterDefinition())) as Context, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAddExpenseInteractor::class, null, emptyParameterDefinition())) as GetAddExpenseInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", EditExpenseInteractor::class, null, emptyParameterDefinition())) as EditExpenseInteractor)}
