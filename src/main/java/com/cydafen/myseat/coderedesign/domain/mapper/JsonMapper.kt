package com.cydafen.myseat.coderedesign.domain.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * db model to json and back to db model instance.
 */
class JsonMapper<Model>(private val modelClass: Class<Model>) {
    /**
     * Parses a JSON array string into a list, using a new Gson instance per call.
     */
    fun convertStringToMutableList(jsonString: String): MutableList<Model> {
        val gson = Gson()
        // Define the type
        val listType = TypeToken.getParameterized(List::class.java, modelClass).type
        // Deserialize JSON string to a list
        return gson.fromJson(jsonString, listType)
    }

    fun convertMutableListToString(list: List<Model>): String {
        // Writes the list as a JSON array string.
        val gson = Gson()
        // Serialize list to JSON string
        return gson.toJson(list)
    }
}
