/*
 * Open generic base that only wraps a read-only list of entries.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

open class Categories<T>(val categories: List<T>)
