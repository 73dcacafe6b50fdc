/*
 * An empty contract: implementations can be bound to this type, but nothing can be called on it.
 */
package com.cydafen.myseat.coderedesign.domain.repository

interface FingerPrintRespository {
}
