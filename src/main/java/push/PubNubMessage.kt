/*
 * Builds a push message from either a string map whose payload entry holds JSON text, or a parsed
 * JsonObject whose payload is a nested object. Both paths need identifier and type inside the
 * payload, plus message and title at the top level, and throw RuntimeException when any is absent.
 * The type is kept private and shown only through toString.
 */
package push

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class PubNubMessage private constructor(
    val identifier: String,
    val message: String,
    val title: String,
    private val type: String
) {
    override fun toString(): String {
        return "PubNubMessage(identifier='$identifier', message='$message', title='$title', type='$type')"
    }

    companion object Factory {
        fun fromMap(data: Map<String, String>): PubNubMessage {
            val payload = data["payload"] ?: throw RuntimeException("No payload.")
            // Payload text that is not valid JSON, or is not a JSON object, throws from Gson
            // before the field checks run.
            val payloadObj = JsonParser().parse(payload).asJsonObject
            val identifier = payloadObj.get("identifier")?.asString ?: throw RuntimeException("No identifier in data.")
            val type = payloadObj.get("type")?.asString ?: throw RuntimeException("No type in data.")

            // Message and title come from the map itself, not from the payload JSON.
            val message = data["message"] ?: throw RuntimeException("No message in data.")
            val title = data["title"] ?: throw RuntimeException("No title in data.")
            return PubNubMessage(identifier, message, title, type)
        }

        fun fromJsonObject(data: JsonObject): PubNubMessage {
            // Here payload must already be a JSON object, not a string as in fromMap.
            val identifier = data.getAsJsonObject("payload").get("identifier")?.asString ?: throw RuntimeException("No identifier in data.")
            val type = data.getAsJsonObject("payload").get("type")?.asString ?: throw RuntimeException("No type in data.")

            // A present but non-primitive value makes asString throw instead of reaching the elvis
            // branch.
            val message = data.get("message")?.asString ?: throw RuntimeException("No message in data.")
            val title = data.get("title")?.asString ?: throw RuntimeException("No title in data.")
            return PubNubMessage(identifier, message, title, type)
        }
    }
}
