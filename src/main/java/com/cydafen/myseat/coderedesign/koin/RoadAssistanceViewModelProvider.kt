/*
 * Creates a new RoadAssistanceViewModel with no dependencies on each invocation and ignores the
 * ParameterList, so it is a stateless object.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.roadasssistance.RoadAssistanceViewModel

import org.koin.core.parameter.ParameterList

object RoadAssistanceViewModelProvider : Function1<ParameterList, RoadAssistanceViewModel> {

    override fun invoke(it: ParameterList): RoadAssistanceViewModel {
        return RoadAssistanceViewModel()
    }
}
