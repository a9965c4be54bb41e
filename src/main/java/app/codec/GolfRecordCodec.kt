/*
 * Serves two roles chosen by the mode given at construction. As a DynamiteModule version policy,
 * it queries local and remote identifiers through a resolver and reports which one wins. As a
 * codec, it turns Hole, Player or Tee objects into JSON strings and back: mode 12 is Hole, 13 is
 * Player and any other mode is Tee. The same mode value drives both selectBestVersion and the
 * toJson/fromJson pair, so an instance built with 12 or 13 falls into the default branch of
 * version selection, and one built with 4 or 5 codes Tee records. The companion adds stateless
 * helpers: one widens a cursor-centred delete range to whole EmojiSpans and removes them in one
 * batch edit, and the other tests for the main thread.
 */
package app.codec

import android.content.Context
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection

import androidx.emoji2.text.EmojiSpan

import com.ixrilia.golfcount.clases.game.Hole
import com.ixrilia.golfcount.clases.game.Player
import com.ixrilia.golfcount.clases.game.Tee
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Según el modo con que se crea:
 *
 * 1. Convierte Hole, Player y Tee a JSON y de vuelta.
 * 2. Elige entre el identificador local y el remoto de un módulo.
 *
 * También reúne utilidades estáticas de borrado de emojis y del hilo principal.
 */
class GolfRecordCodec(
    @JvmField val mode: Int,
) : IVersions {

    /**
     * Answers the local identifier by delegating straight to DynamiteModule.getLocalVersion.
     * selectBestVersion reaches it only through its resolver argument, which may be this object or
     * any other IVersions.
     */
    override fun zza(
        context: Context,
        name: String,
    ): Int = DynamiteModule.getLocalVersion(context, name)

    override fun zzb(
        context: Context,
        name: String,
        flag: Boolean,
    ): Int = DynamiteModule.getRemoteVersion(context, name)

    fun resolveAlias(first: String, second: String): String? = null

    /**
     * Comparación de versiones. Devuelve los identificadores local y remoto y cuál gana:
     * -1 = local; 0 = ninguno; 1 = remoto.
     */
    fun selectBestVersion(
        context: Context,
        name: String,
        resolver: IVersions,
    ): SelectionResult = when (mode) {
        // If the remote identifier is nonzero, the local one is never requested and
        // localVersion is not set by this branch.
        4 ->
            // remoto primero; si 0, usa local
            SelectionResult().apply {
                // Mode 4 asks for the remote identifier with the flag set. selection is assigned
                // only when an identifier is nonzero; otherwise it keeps whatever a new
                // SelectionResult starts with.
                remoteVersion = resolver.zzb(context, name, true)
                if (remoteVersion != 0) {
                    selection = 1
                } else {
                    localVersion = resolver.zza(context, name)
                    // Example: remote 0 and local 7 give selection -1. Remote 0 and local 0 leave
                    // selection unassigned.
                    if (localVersion != 0) selection = -1
                }
            }

        // Mode 5 asks both sides with the flag set and records both identifiers, so the caller can
        // also see the losing value.
        5 -> {
            // gana el mayor entre ambos
            val localId = resolver.zza(context, name)
            val remoteId = resolver.zzb(context, name, true)
            val choice = when {
                localId == 0 && remoteId == 0 -> 0
                // Ties go to local. Local 3 and remote 3 give -1, and local 2 and remote 5 give 1.
                // Local 0 and remote 0 are caught by the line above and give 0.
                localId >= remoteId -> -1
                else -> 1
            }
            SelectionResult().apply {
                localVersion = localId
                remoteVersion = remoteId
                selection = choice
            }
        }

        else -> {
            // por defecto: local; el remoto se pide con true solo si el local es 0; gana el mayor
            val localId = resolver.zza(context, name)
            // The flag passed to the remote query depends on the local result: a nonzero local
            // sends false and a zero local sends true. Example: local 4 asks with false, and if
            // remote returns 6, selection becomes 1.
            val remoteId = if (localId != 0) {
                resolver.zzb(context, name, false)
            } else {
                resolver.zzb(context, name, true)
            }
            val choice = when {
                // Same tie rule as mode 5, so equal nonzero identifiers pick local.
                localId == 0 && remoteId == 0 -> 0
                localId >= remoteId -> -1
                else -> 1
            }
            SelectionResult().apply {
                localVersion = localId
                remoteVersion = remoteId
                selection = choice
            }
        }
    }

    /**
     * value must be a Hole for mode 12, a Player for 13 and a Tee for anything else. The as cast
     * sits outside the try blocks, so a mismatch throws ClassCastException instead of being
     * caught.
     */
    fun toJson(value: Any): String =
        when (mode) {
            // Hole
            12 -> {
                val clase = value as Hole
                JSONObject().apply {
                    try {
                        // Keys are written one by one inside a single try. A JSONException, for
                        // instance from a NaN or infinite latitude or longitude, keeps the keys
                        // already put, and that partial object is still returned as a string.
                        put("number", clase.number)
                        put("handicap", clase.handicap1)
                        put("handicapsec", clase.handicap2)
                        put("par", clase.par)
                        put("latitude", clase.latitude)
                        put("longitude", clase.longitude)
                        put("white", clase.distanceWhiteTee)
                        put("yellow", clase.distanceYellowTee)
                        put("red", clase.distanceRedTee)
                        put("blue", clase.distanceBlueTee)
                        put("gold", clase.distanceGoldTee)
                        // From here on, keys and properties are shifted: key green holds
                        // distanceTeeSix, and each colorN key holds the property numbered N+1.
                        // fromJson reads the same mapping, so both must change together.
                        put("green", clase.distanceTeeSix)
                        put("color6", clase.distanceTeeSeven)
                        put("color7", clase.distanceTeeEight)
                        put("color8", clase.distanceTeeNine)
                        put("color9", clase.distanceTeeTen)
                        put("color10", clase.distanceTeeEleven)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }.toString()
            }

            // Player
            13 -> {
                val clase = value as Player
                JSONObject().apply {
                    try {
                        put("number", clase.number)
                        put("name", clase.name)
                        // handicapValue is widened to a double for JSON and narrowed back to Float
                        // in fromJson.
                        put("handicap", clase.handicapValue.toDouble())
                        put("puntos", clase.handicap)
                        put("tee", clase.tee)
                        put("phone_user", clase.phoneUser)
                        // arrays
                        put(
                            "golpes_campo",
                            JSONArray().apply { clase.calleShots.forEach { put(it) } },
                        )
                        // Each shot list becomes a JSON array in its own element order, and
                        // fromJson rebuilds IntArrays sized from these array lengths.
                        put(
                            "golpes_green",
                            JSONArray().apply { clase.greenShots.forEach { put(it) } },
                        )
                        // extraScore and controlledByPhone are stored under handicap_redondeado
                        // and controlado, the exact keys fromJson reads.
                        put("handicap_redondeado", clase.extraScore)
                        put("controlado", clase.controlledByPhone)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }.toString()
            }

            // Tee
            else -> {
                val clase = value as Tee
                JSONObject().apply {
                    try {
                        // The ratings go under mVc and mVs and the tee handicap under handicap,
                        // matching what fromJson reads for mode 14 or any non-Hole, non-Player
                        // mode.
                        put("color", clase.color)
                        put("mVc", clase.courseRating)
                        put("mVs", clase.slopeRating)
                        put("handicap", clase.teeHandicap)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }.toString()
            }
        }

    /**
     * Parses by the same mode rule as toJson and returns Any?, so callers must cast. Every branch
     * returns null when the string is not a JSON object.
     */
    fun fromJson(jsonString: String): Any? = when (mode) {
        // Hole
        12 -> {
            var clase: Hole? = null
            try {
                val json = JSONObject(jsonString)
                // clase is assigned only after apply finishes, so a missing or non-numeric base
                // field such as par makes the whole result null.
                clase = Hole().apply {
                    number = json.getInt("number")
                    handicap1 = json.getInt("handicap")
                    handicap2 = json.getInt("handicapsec")
                    par = json.getInt("par")
                    latitude = json.getDouble("latitude")
                    longitude = json.getDouble("longitude")
                }
                // The distances have their own try, so a hole with all base fields is returned
                // even if distances are absent. Reading stops at the first missing key, though: a
                // missing blue leaves white set but blue, red and every later distance as Hole()
                // made them.
                try {
                    clase.distanceWhiteTee = json.getInt("white")
                    clase.distanceBlueTee = json.getInt("blue")
                    clase.distanceRedTee = json.getInt("red")
                    clase.distanceYellowTee = json.getInt("yellow")
                    clase.distanceGoldTee = json.getInt("gold")
                    clase.distanceTeeSix = json.getInt("green")
                    clase.distanceTeeSeven = json.getInt("color6")
                    clase.distanceTeeEight = json.getInt("color7")
                    clase.distanceTeeNine = json.getInt("color8")
                    clase.distanceTeeTen = json.getInt("color9")
                    clase.distanceTeeEleven = json.getInt("color10")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            clase
        }

        // Player: si falla a medias, se devuelve lo leído hasta entonces
        13 -> {
            var clase: Player? = null
            try {
                val json = JSONObject(jsonString)
                // The Player is assigned before apply, so a failure partway keeps the fields read
                // so far. Only an unparsable JSON string yields null.
                clase = Player()
                clase.apply {
                    // Hole, putt and total score arrays, as the other Player constructors give.
                    initArrays()
                    number = json.getInt("number")
                    name = json.getString("name")
                    handicapValue = json.getDouble("handicap").toFloat()
                    handicap = json.getInt("puntos")
                    tee = json.getInt("tee")
                    phoneUser = json.getBoolean("phone_user")
                    val fieldArray = json.getJSONArray("golpes_campo")
                    // Builds new arrays sized to the JSON. For example, 18 values in golpes_campo
                    // give an IntArray of 18 entries.
                    calleShots = IntArray(fieldArray.length()) { i -> fieldArray.getInt(i) }
                    val greenArray = json.getJSONArray("golpes_green")
                    greenShots = IntArray(greenArray.length()) { i -> greenArray.getInt(i) }
                    extraScore = json.getInt("handicap_redondeado")
                    controlledByPhone = json.getBoolean("controlado")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            clase
        }

        // Tee
        else -> {
            var clase: Tee? = null
            try {
                val json = JSONObject(jsonString)
                // Like Hole, the Tee is assigned only when all four keys parse, so any missing or
                // mistyped key returns null.
                clase = Tee().apply {
                    color = json.getInt("color")
                    courseRating = json.getDouble("mVc")
                    slopeRating = json.getDouble("mVs")
                    teeHandicap = json.getInt("handicap")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            clase
        }
    }

    companion object {
        @JvmField var primaryInstance: GolfRecordCodec? = null
        @JvmField var secondaryInstance: GolfRecordCodec? = null

        /**
         * Borra los EmojiSpan que tocan el rango alrededor del cursor.
         * Con isEmojiEdit las longitudes se cuentan en puntos de código, si no en caracteres UTF-16.
         */
        @JvmStatic
        fun deleteEmojiAroundCursor(
            inputConnection: InputConnection,
            editable: Editable?,
            beforeLen: Int,
            afterLen: Int,
            isEmojiEdit: Boolean,
        ): Boolean {
            // A null editable, a negative length, a missing cursor or a non-empty selection each
            // return false before anything changes.
            if (editable == null) return false
            if (beforeLen < 0 || afterLen < 0) return false

            var selectionStart = Selection.getSelectionStart(editable) // CHAR index (UTF-16)
            var selectionEnd = Selection.getSelectionEnd(editable)     // CHAR index (UTF-16)

            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false // Nothing to delete
            }

            if (isEmojiEdit) {
                // Translate code point counts to character indices

                // Backwards: -1 on a broken surrogate pair, 0 when the text start is reached
                var remainingCodePointsBefore = maxOf(beforeLen, 0)
                val editableLen = editable.length
                run outer@{
                    if (selectionStart < 0 || editableLen < selectionStart || remainingCodePointsBefore < 0) {
                        selectionStart = -1
                        return@outer
                    }
                    var waitingHighSurrogate = false
                    while (true) {
                        if (remainingCodePointsBefore == 0) return@outer
                        // Each step moves one code unit left.
                        selectionStart--
                        if (selectionStart < 0) {
                            // Running past the start while a low surrogate still waits for its
                            // high half is a broken pair, so the result is -1. Otherwise the range
                            // starts at 0.
                            selectionStart = if (waitingHighSurrogate) -1 else 0
                            return@outer
                        }

                        // A non-surrogate counts as one code point. A low surrogate counts only
                        // once the next step left finds its high half. Example: text "a" plus one
                        // surrogate pair, cursor at 3 and beforeLen 1 steps to the low surrogate
                        // at 2, then the high surrogate at 1, and ends with selectionStart 1.
                        val c = editable[selectionStart] // Char (a code unit), not a code point
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                selectionStart = -1
                                return@outer
                            }
                            waitingHighSurrogate = false
                            remainingCodePointsBefore--
                            continue
                        }
                        if (!Character.isSurrogate(c)) {
                            remainingCodePointsBefore--
                            continue
                        }
                        // A high surrogate met while no low half is pending is a broken pair, so
                        // the walk stops with -1.
                        if (Character.isHighSurrogate(c)) {
                            selectionStart = -1
                            return@outer
                        }
                        waitingHighSurrogate = true
                    }
                }

                // Forwards: -1 on a broken surrogate pair, the text length when its end is reached
                var remainingCodePointsAfter = maxOf(afterLen, 0)
                val editableLen2 = editable.length
                run outer2@{
                    if (selectionEnd < 0 || editableLen2 < selectionEnd || remainingCodePointsAfter < 0) {
                        selectionEnd = -1
                        return@outer2
                    }
                    var waitingLowSurrogate = false
                    while (true) {
                        if (remainingCodePointsAfter == 0) return@outer2
                        // Reaching the end with half a pair consumed gives -1. Otherwise the end
                        // is clamped to the text length; for example, cursor 8 in text of length
                        // 10 with afterLen 5 ends at 10.
                        if (selectionEnd >= editableLen2) {
                            selectionEnd = if (waitingLowSurrogate) -1 else editableLen2
                            return@outer2
                        }

                        val c = editable[selectionEnd]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                selectionEnd = -1
                                return@outer2
                            }
                            waitingLowSurrogate = false
                            remainingCodePointsAfter--
                            selectionEnd++
                            continue
                        }
                        if (!Character.isSurrogate(c)) {
                            remainingCodePointsAfter--
                            selectionEnd++
                            continue
                        }
                        // Moving right, a low surrogate with no pending high half means the pair
                        // would be split, so the walk fails.
                        if (Character.isLowSurrogate(c)) {
                            selectionEnd = -1
                            return@outer2
                        }
                        // A high surrogate moves one unit and counts as a code point only after
                        // the following low surrogate is found.
                        selectionEnd++
                        waitingLowSurrogate = true
                    }
                }

                if (selectionStart == -1 || selectionEnd == -1) {
                    // Couldn't safely adjust cursors, so nothing to do
                    return false
                }
            } else { // not emoji edit
                // Without isEmojiEdit the lengths are plain UTF-16 units clamped to the text. For
                // example, cursor 5 with beforeLen 10 starts at 0.
                selectionStart -= beforeLen
                selectionStart = maxOf(selectionStart, 0)
                selectionEnd += afterLen
                selectionEnd = kotlin.math.min(selectionEnd, editable.length)
            }

            // Collects EmojiSpans that overlap the computed range, including ones that reach only
            // partly into it.
            val spans =
                editable.getSpans(
                    selectionStart,
                    selectionEnd,
                    EmojiSpan::class.java,
                )
            if (spans != null && spans.size > 0) {
                var start = selectionStart
                var end = selectionEnd

                // The range grows to cover every found span whole, so no emoji is left half
                // deleted. For example, a range of 4 to 5 with a span of 3 to 6 becomes 3 to 6.
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = kotlin.math.min(spanStart, start)
                    end = kotlin.math.max(spanEnd, end)
                }

                // extra bounds safety before delete
                start = maxOf(start, 0)
                end = kotlin.math.min(end, editable.length)

                // The delete runs between beginBatchEdit and endBatchEdit on the input connection,
                // grouping it as one edit. true is returned only on this path.
                inputConnection.beginBatchEdit()
                editable.delete(start, end)
                inputConnection.endBatchEdit()
                return true
            }

            // No EmojiSpan touches the range, so nothing is deleted even though the range was
            // computed.
            return false
        }

        /**
         * Looper.myLooper returns null on a thread without a looper, so such threads also report
         * false.
         */
        @JvmStatic fun isMainThread(): Boolean =
            Looper.myLooper() == Looper.getMainLooper()
    }
}
