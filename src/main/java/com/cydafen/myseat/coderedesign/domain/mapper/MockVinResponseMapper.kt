/*
 * Reads a JSON payload into a DataObject the same way as MockToDataObjectMapper. map installs a
 * DataObject deserializer on a new ObjectMapper, and the deserializer copies the top-level url. It
 * then turns every entry of dataElements into a DataElement, with valueObject choosing the Kotlin
 * type of each value. No entry is filtered, so zero, negative and text values all reach the
 * DataObject.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.mivanix.datlib.DataElement
import com.mivanix.datlib.DataObject
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import java.io.IOException

class MockVinResponseMapper {

    fun map(payload: String) : DataObject? {
        val mapper = ObjectMapper()
        val module = SimpleModule()
        module.addDeserializer(DataObject::class.java,DataObjectDeserializer())
        mapper.registerModule(module)
        return try{
            mapper.readValue(payload, DataObject::class.java)
        }
        catch (e: IOException){
            // The error is only printed to standard output, and the caller just sees a null
            // DataObject.
            println("error parsing")
            null
        }
    }


    private inner class DataObjectDeserializer : JsonDeserializer<DataObject>() {

        @Throws(IOException::class, JsonProcessingException::class)
        override fun deserialize(jsonParser: JsonParser, ctxt: DeserializationContext): DataObject {
            val node = jsonParser.codec.readTree<TreeNode>(jsonParser)
            val dataObject = DataObject()
            // url and the per-element integers are read from each field's JSON text, so each must
            // be an integer literal.
            dataObject.setUrl(node.get("url").toString().toInt())
            for (jsonNodeArray in listOf( node.get("dataElements"))){
                // For an empty array, size() - 1 is -1 and 0..-1 is an empty range, so no element
                // is added.
                for (j in 0..(jsonNodeArray.size() - 1)){
                    val url= jsonNodeArray[j].get("url").toString().toInt()
                    val precision = jsonNodeArray[j].get("precision").toString().toInt()
                    val value= valueObject(jsonNodeArray[j].get("value") as JsonNode)
                    val eType= jsonNodeArray[j].get("eType").toString().toInt()
                    val state= jsonNodeArray[j].get("state").toString().toInt()
                    val dataElement = DataElement(url,precision, value, eType, state, "")
                    dataObject.addElement(dataElement)
                }
            }

            return dataObject
        }


        /**
         * A number such as 7 becomes 7.0, and booleans and text become their Kotlin values. Any
         * other node is stored as the JsonNode.
         */
        private fun valueObject(value: JsonNode) : Any {
            var retValue : Any = value
            when{
                value.isNumber -> retValue = value.asDouble()
                value.isBoolean -> retValue = value.asBoolean()
                value.isTextual -> retValue = value.asText()
            }
            return retValue
        }


    }


}
