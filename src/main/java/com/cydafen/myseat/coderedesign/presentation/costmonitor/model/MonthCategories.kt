/*
 * Category list that also carries first and last expense strings.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

class MonthCategories(val firstExpense : String, val lastExpense : String, categories : List<MonthCategory>) : Categories<MonthCategory>(categories)
