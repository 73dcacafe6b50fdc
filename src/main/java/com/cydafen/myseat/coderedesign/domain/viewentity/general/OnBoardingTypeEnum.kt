/*
 * Declares three onboarding variants; their declaration order fixes each constant's ordinal.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

enum class OnBoardingTypeEnum{
    MAIN,
    NEW_METRICS,
    COST_MONITOR
}
