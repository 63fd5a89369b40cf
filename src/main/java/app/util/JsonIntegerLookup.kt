/*
 * Maps a name to a pair of that name and its JSON value cast to Int.
 */
package app.util

import org.json.JSONObject

internal class JsonIntegerLookup(private val json: JSONObject) : Function1<String, Pair<String, Int>> {
    override fun invoke(name: String): Pair<String, Int> {
        return Pair(name, json[name] as Int)
    }
}
