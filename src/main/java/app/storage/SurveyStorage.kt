package app.storage

import android.content.Context
import android.content.SharedPreferences
import attributes.UserAttribute
import org.json.JSONObject

/** The survey SDK's stored user traits, under "userTraits" in its preferences (a JSON object of name to value). */
class SurveyStorage(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("talsano_surveys", Context.MODE_PRIVATE)

    val serializer = TraitsSerializer

    fun loadTraits(): List<UserAttribute> = serializer.deserializeTraits(preferences.getString("userTraits", null))
}

object TraitsSerializer {
    fun serializeTraits(traits: List<UserAttribute>): String =
        JSONObject().apply { traits.forEach { put(it.name, it.value) } }.toString()

    fun deserializeTraits(json: String?): List<UserAttribute> {
        val traits = JSONObject(json ?: return emptyList())
        return traits.keys().asSequence().map { UserAttribute(it, traits.optString(it)) }.toList()
    }
}
