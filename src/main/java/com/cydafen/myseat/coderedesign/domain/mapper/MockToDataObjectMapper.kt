/*
 * Turns a JSON text into a DataObject with Jackson. map installs a custom DataObject deserializer
 * on a new ObjectMapper, and the deserializer walks the parsed tree. It copies the top-level url
 * and builds one DataElement per entry of dataElements. valueObject converts each value, but the
 * keep-or-drop test reads the raw JSON node.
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

/**Parses a mock JSON payload into a DataObject, keeping only the data elements
 * whose value is a positive number or a boolean.***/
class MockToDataObjectMapper {

    fun map(payload: String) : DataObject? {
        val mapper = ObjectMapper()
        val module = SimpleModule()
        module.addDeserializer(DataObject::class.java,DataObjectDeserializer())
        mapper.registerModule(module)
        return try{
            // A malformed payload raises an IOException, which becomes a null result. A
            // NumberFormatException from toInt passes out of map.
            mapper.readValue(payload,DataObject::class.java)
        }
        catch (e: IOException){
            println("error parsing")
            null
        }
    }


    private inner class DataObjectDeserializer : JsonDeserializer<DataObject>() {

        @Throws(IOException::class, JsonProcessingException::class)
        override fun deserialize(jsonParser: JsonParser, ctxt: DeserializationContext): DataObject {
            val node = jsonParser.codec.readTree<TreeNode>(jsonParser)
            val dataObject = DataObject()
            // toString gives the field's JSON text, so url must be an integer literal such as 12.
            // A quoted "12" keeps its quotes and makes toInt throw.
            dataObject.setUrl(node.get("url").toString().toInt())
            // The list holds only the dataElements node, so the outer loop runs once. An empty
            // array adds nothing.
            for (jsonNodeArray in listOf( node.get("dataElements"))){
                for (j in 0 until jsonNodeArray.size()){
                    val url= jsonNodeArray[j].get("url").toString().toInt()
                    val precision = jsonNodeArray[j].get("precision").toString().toInt()
                    val value= valueObject(jsonNodeArray[j].get("value") as JsonNode)
                    val eType= jsonNodeArray[j].get("eType").toString().toInt()
                    val state= jsonNodeArray[j].get("state").toString().toInt()
                    val dataElement = DataElement(url,precision, value, eType, state, "")
                    val jsonNode = jsonNodeArray[j].get("value") as JsonNode
                    // A value of 0, -2.5 or any text is dropped. A value of true, false or 3 is
                    // kept, and 3 is stored as 3.0.
                    if ((jsonNode.isNumber && jsonNode.asDouble() > 0) || jsonNode.isBoolean){
                        dataObject.addElement(dataElement)
                    }

                }
            }

            return dataObject
        }

        /**
         * Returns a Double for any number, a Boolean for a boolean and a String for text. Any
         * other node, such as an object, is returned as the JsonNode itself.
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
