/*
 * Converts a Match to and from a JSON object string, handing each player to a GolfRecordCodec and
 * the field to a FieldCodec kept in the two untyped fields. When the object serves as a
 * window-insets listener, those fields hold a Rect and a ViewPager instead. Each method casts them
 * to the type it expects, so calling a method on an instance filled for the other role fails at
 * the cast.
 */
package app.core2

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.Processor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.codec.GolfRecordCodec
import com.ixrilia.golfcount.clases.game.Field
import com.ixrilia.golfcount.clases.game.Match
import com.ixrilia.golfcount.clases.game.Player
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MatchJsonConverter : OnApplyWindowInsetsListener {

    // What these two hold depends on the constructor that was used.
    @JvmField
    var playerConverter: Any? = null
    @JvmField
    var fieldConverter: Any? = null

    constructor(playerCodec: GolfRecordCodec, fieldCodec: FieldCodec) {
        this.playerConverter = playerCodec
        this.fieldConverter = fieldCodec
    }

    /**
     * Returns null when any required key is missing or mistyped, because the first try catches
     * that JSONException; a current value outside 0..17 instead throws IllegalArgumentException,
     * which nothing here catches.
     */
    fun fromJson(json: String): Any? {
        val players = ArrayList<Player>()
        val match: Match
        val current: Int
        val init: Long
        val end: Long
        val date: Long

        try {
            val matchJson = JSONObject(json)
            val gameId = matchJson.getString("id")
            val name = matchJson.getString("game_name")
            val field = (fieldConverter as FieldCodec).fromJson(matchJson.getJSONObject("field").toString()) as Field
            val flag = matchJson.getInt("flag")

            val array = matchJson.getJSONArray("players")
            // Each array element is turned back into a string so the player codec can parse it on
            // its own.
            for (i in 0 until array.length()) {
                val player = array.getJSONObject(i)
                players.add((playerConverter as GolfRecordCodec).fromJson(player.toString()) as Player)
            }

            val init_hole = matchJson.getInt("init_hole")
            current = matchJson.getInt("current")
            init = matchJson.getLong("init")
            end = matchJson.getLong("end")
            date = matchJson.getLong("date")

            match = Match()
            match.isShared = false
            match.gameId = gameId
            match.ground = field
            match.gameName = name
            match.flagPosition = flag
            match.password = matchJson.getInt("password")
            match.firstHole = init_hole

        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

        try {

            for (player in players) {
                match.addPlayer(player)
            }

            // The current hole is a zero-based index
            if (current in 0..17) {

                // For example, current 17 is accepted as the last hole, while 18 reaches the throw
                // below.
                match.currentHole = current
                // init is copied only when initTime is still 0 after the players were added, so a
                // nonzero time already on the match is kept.
                if (match.initTime == 0L) {
                    match.initTime = init
                }
                match.endTime = end
                match.savedDate = date

            } else
                throw IllegalArgumentException("The current hole cannot be lower than 1 or bigger than 18")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return match
    }

    /**
     * value must be a Match. A JSONException stops filling and returns the keys put so far.
     */
    fun toJson(value: Any?): String {
        val match = value as Match
        val matchJson = JSONObject()

        try {
            matchJson.put("id", match.gameId)
            matchJson.put("game_name", match.gameName)
            matchJson.put("flag", match.flagPosition)
            matchJson.put("password", match.password)
            val array = JSONArray()
            for (player in match.players) {
                // The codec output is parsed back into a JSONObject so each player nests as an
                // object rather than an escaped string, matching what fromJson reads.
                array.put(JSONObject((playerConverter as GolfRecordCodec).toJson(player)))
            }
            matchJson.put("players", array)

            val fieldJson = JSONObject((fieldConverter as FieldCodec).toJson(match.ground))
            matchJson.put("field", fieldJson)

            // These keys mirror the ones fromJson requires, so a match written here can be read
            // back.
            matchJson.put("init_hole", match.firstHole)
            matchJson.put("current", match.currentHole)
            matchJson.put("init", match.initTime)
            matchJson.put("end", match.endTime)
            matchJson.put("date", match.savedDate)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return matchJson.toString()
    }

    /**
     * Lets the view handle the insets first and returns them untouched if they are consumed;
     * otherwise it requires fieldConverter to be a Rect and playerConverter a ViewPager.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed) {
            return applied
        }

        val r = fieldConverter as Rect
        r.left = applied.systemWindowInsetLeft
        r.top = applied.systemWindowInsetTop
        r.right = applied.systemWindowInsetRight
        r.bottom = applied.systemWindowInsetBottom

        val viewPager: ViewPager = playerConverter as ViewPager

        val count = viewPager.childCount
        for (i in 0 until count) {
            // Each child gets the same insets; with top 80 and children reporting 0 and 80, r.top
            // ends at 0, so the smallest inset per side is returned.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied)

            r.left = Math.min(childInsets.systemWindowInsetLeft, r.left)
            r.top = Math.min(childInsets.systemWindowInsetTop, r.top)
            r.right = Math.min(childInsets.systemWindowInsetRight, r.right)
            r.bottom = Math.min(childInsets.systemWindowInsetBottom, r.bottom)
        }
        return applied.replaceSystemWindowInsets(r.left, r.top, r.right, r.bottom)
    }

    /**
     * Fills fieldConverter with the processor and playerConverter with the executor.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        this.fieldConverter = processor
        this.playerConverter = workTaskExecutor
    }

    /**
     * Leaves both fields null, so they must be assigned before any method that casts them is
     * called.
     */
    constructor()
}
