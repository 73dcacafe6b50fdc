/*
 * Parses data plug JSON payloads, each with one id and value pair, and collects them into a single
 * DongleInfoEntity kept in the dongleInfo field. map registers a custom Jackson deserializer, and
 * that inner class writes into the shared field. Successive map calls therefore fill in software
 * version, serial number and database version one at a time, and each call returns the same
 * entity. setDongleInfo seeds the field, and resetData clears it so the next payload starts a
 * fresh entity.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.node.TextNode
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.MappingTableUtils
import com.cydafen.myseat.database.entities.DongleInfoEntity
import java.io.IOException

/**
 * control data plug information, map the data plug information and stored in DongleInfoEntity.
 */
class MockDataPlugInfoMapper(
    private val loadIntFromSharedPrefInteractor: LoadIntFromSharedPrefInteractor,
    private val mappingTableUtils: MappingTableUtils
) {
    /**
     * storaged data plug information.
     */
    private var dongleInfo: DongleInfoEntity? = null

    /**
     * mapped data plug information.
     */
    fun map(payload: String?): DongleInfoEntity? {
        if (payload == null) {
            return null
        }
        // A new ObjectMapper and module are built on every call, and the deserializer must be
        // registered before readValue so that Jackson sends DongleInfoEntity through it.
        val objectMapper = ObjectMapper()
        val module = SimpleModule()
        module.addDeserializer(DongleInfoEntity::class.java, DongleInfoDeserializer())
        objectMapper.registerModule(module)
        return try {
            objectMapper.readValue(
                payload,
                DongleInfoEntity::class.java
            )
        } catch (e: IOException) {
            // Payloads that fail with an IOException give null instead of throwing.
            System.out.println("error parsing")
            null
        }
    }

    private fun addMoreData(): DongleInfoEntity? {
        // Runs after every field update. The four placeholder fields go back to "--" each time,
        // and needToUpdate is recomputed from the entity's database version and the int stored
        // under "DATABASE_VERSION".
        dongleInfo?.firmwareStatus = "--"
        dongleInfo?.dongleHwRevision = "--"
        dongleInfo?.libraryStatus = "--"
        dongleInfo?.libraryVersion = "--"
        dongleInfo?.needToUpdate = checkNeedUpdate(
            dongleInfo?.databaseVersion,
            loadIntFromSharedPrefInteractor.doAction("DATABASE_VERSION")
        )
        return dongleInfo
    }

    private fun checkNeedUpdate(databaseVersion: String?, serverDatabaseVersion: Int): Boolean {
        return mappingTableUtils.needToUpdateComparison(databaseVersion, serverDatabaseVersion)
    }

    fun resetData() {
        dongleInfo = null
    }

    fun setDongleInfo(dongleInfoEntity: DongleInfoEntity) {
        this.dongleInfo = dongleInfoEntity
    }

    private inner class DongleInfoDeserializer : JsonDeserializer<DongleInfoEntity>() {
        @Throws(IOException::class, JsonProcessingException::class)
        override fun deserialize(
            jsonParser: JsonParser,
            ctxt: DeserializationContext,
        ): DongleInfoEntity? {
            val codec = jsonParser.codec
            val node = codec.readTree<TreeNode>(jsonParser)
            // Both "id" and "value" must be present as JSON strings. Otherwise the cast throws,
            // and because that is not an IOException, map does not catch it.
            val id = (node["id"] as TextNode).asText()
            // A payload with the supported-diagnostic-parameter id returns null and leaves the
            // stored entity unchanged.
            if (id == null || id.contentEquals(SUPPORTED_DIAG_PARAM)) {
                return null
            }
            // The entity is created lazily on the first accepted payload, with its notification
            // and update-authorisation flags set to false.
            if (dongleInfo == null) {
                dongleInfo = DongleInfoEntity()
                dongleInfo?.showedNotification = false
                dongleInfo?.authorizeToUpdate = false
                dongleInfo?.showedNotification = false
            }
            val value = (node["value"] as TextNode).asText()
            // Example: {"id":"db-version","value":"5"} sets databaseVersion to "5", and
            // addMoreData then compares "5" with the stored server version. Ids other than these
            // three change no field but still return the entity.
            if (id == DONGLE_USER_APP_VERSION) {
                dongleInfo?.softwareVersion = value
            } else if (id == DONGLE_SERIAL_NUMBER) {
                dongleInfo?.dongleSerialNumber = value
            } else if (id == DONGLE_DB_VERSION) {
                dongleInfo?.databaseVersion = value
            }
            return addMoreData()
        }
    }

    /**
     * These are instance properties, compared against the parsed id.
     */
    val DONGLE_SERIAL_NUMBER = "dongle-serial-number"
    val DONGLE_DB_VERSION = "db-version"
    val DONGLE_USER_APP_VERSION = "user-app-version"
    val SUPPORTED_DIAG_PARAM = "supported-diagnostic-parameter"
}
