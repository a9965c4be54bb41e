package app.core2

import app.codec.GolfRecordCodec
import com.ixrilia.golfcount.clases.game.Field
import com.ixrilia.golfcount.clases.game.Hole
import com.ixrilia.golfcount.clases.game.Tee
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Field <-> JSON for MatchJsonConverter: the course name with its holes and tees, each written by
 * its GolfRecordCodec (12 for holes, 14 for tees). holeCount and totalPar come back from the holes.
 */
class FieldCodec(
    @JvmField val holeCodec: GolfRecordCodec,
    @JvmField val teeCodec: GolfRecordCodec,
) {

    /**
     * value must be a Field.
     */
    @Throws(JSONException::class)
    fun toJson(value: Any?): String {
        // Anything other than a Field throws ClassCastException, not JSONException.
        val field = value as Field
        val holes = JSONArray()
        for (hole in field.holes) {
            // Each codec string is parsed back into an object, so it nests as JSON rather than as
            // a quoted string.
            holes.put(JSONObject(holeCodec.toJson(hole)))
        }
        val tees = JSONArray()
        for (tee in field.tees) {
            tees.put(JSONObject(teeCodec.toJson(tee)))
        }
        // Only name, holes and tees are written; fromJson rebuilds everything else from them.
        return JSONObject()
            .put("name", field.name)
            .put("holes", holes)
            .put("tees", tees)
            .toString()
    }

    /**
     * A missing key throws JSONException, which MatchJsonConverter.fromJson turns into null.
     */
    @Throws(JSONException::class)
    fun fromJson(json: String): Any? {
        val fieldJson = JSONObject(json)
        val field = Field(fieldJson.getString("name"))
        val holes = ArrayList<Hole>()
        val holeArray = fieldJson.getJSONArray("holes")
        for (i in 0 until holeArray.length()) {
            // Holes keep the order of the array.
            holes.add(holeCodec.fromJson(holeArray.getJSONObject(i).toString()) as Hole)
        }
        field.setHoles(holes)
        // A new list replaces whatever tees Field(name) started with.
        field.tees = ArrayList()
        val teeArray = fieldJson.getJSONArray("tees")
        for (i in 0 until teeArray.length()) {
            field.tees.add(teeCodec.fromJson(teeArray.getJSONObject(i).toString()) as Tee)
        }
        return field
    }
}
