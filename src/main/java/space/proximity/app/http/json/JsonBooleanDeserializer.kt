/*
 * Reads booleans that arrive as numbers: 1 or "1" gives true and any other integer gives false.
 * Non-numeric text such as "true" falls back to asBoolean.
 */
package space.proximity.app.http.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonBooleanDeserializer : JsonDeserializer<Boolean> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
    val text = json.asString
    return text.toIntOrNull()?.equals(1) ?: json.asBoolean
  }
}
