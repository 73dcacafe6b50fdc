/*
 * Suspending write whose input is a plain String and whose Resource values carry a Boolean.
 */
package com.cydafen.myseat.coderedesign.domain.repository.customer

import com.cydafen.myseat.coderedesign.domain.repository.base.BaseSetWSRepository

interface CustomerSettingsRepository : BaseSetWSRepository<String, Boolean>
