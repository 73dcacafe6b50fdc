/*
 * Supplies CategoryTypeGetDataViewModel to Koin. It resolves two spinner mappers and an Android
 * Context from the module's registry and passes them positionally to the constructor. The Context
 * comes from the same registry, so it must be registered in the Koin context for this factory to
 * succeed.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerExpenseCategoryMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerExpenseTypeMapper
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CategoryTypeGetDataViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module definition so that registry access is deferred until invoke.
 */
internal class CategoryTypeGetDataViewModelFactory(private val thisModule: ModuleDefinition):Function1<ParameterList, CategoryTypeGetDataViewModel>{
    /**
     * The parameter list passed by Koin is ignored. The category mapper comes first, the type
     * mapper second and the Context last, matching the constructor order.
     */
    override fun invoke(it: ParameterList): CategoryTypeGetDataViewModel = CategoryTypeGetDataViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SpinnerExpenseCategoryMapper::class, null, emptyParameterDefinition())) as SpinnerExpenseCategoryMapper, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SpinnerExpenseTypeMapper::class, null, emptyParameterDefinition())) as SpinnerExpenseTypeMapper, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyParameterDefinition())) as Context)}
