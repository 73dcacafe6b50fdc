/*
 * Typed list holder for annual category rows, adding nothing to Categories.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

class AnnualCategories(categories : List<AnnualCategory>) : Categories<AnnualCategory>(categories)
