/*
 * No-argument suspending fetch whose Flow emits Resource<Boolean> values.
 */
package com.cydafen.myseat.coderedesign.domain.repository.healthcheck

import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetWSRepository

interface GetHealthCheckRepository : BaseGetWSRepository<Boolean>
