/*
 * Keeps integer readings with id, jobId and timestamp strings; every field is private and defaults
 * to empty.
 */
package com.cydafen.myseat.coderedesign.domain.model

class Measurement(
    private var data: ArrayList<Int> = arrayListOf(),
    private val id: String = "",
    private val jobId: String = "",
    private val timestamp: String = "",
)
