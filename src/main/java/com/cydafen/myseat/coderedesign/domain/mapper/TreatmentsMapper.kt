package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.database.entities.manual.TreatmentEntity
import com.cydafen.myseat.services.model.Treatment

/**
 * Mapper that allow us to represent the actual information for the treatments.
 */
class TreatmentsMapper : GeneralMapper<TreatmentEntity, Treatment>(){

    /**
     * Only id and labelKey are copied. Every other Treatment field keeps its default.
     */
    override fun map(treatmentEntity: TreatmentEntity): Treatment {
        val treatment = Treatment()
        treatment.id = treatmentEntity.id
        treatment.labelKey = treatmentEntity.labelKey
        return treatment
    }

    /**
     * Not implemented.
     */
    override fun reverseMap(value: Treatment): TreatmentEntity {
        TODO("not implemented")
    }

}
