/*
 * Holds two untyped slots whose meaning depends on a numeric type set by the constructors: a
 * directory with its list of field entries, a WorkManager database, a Resources object with a
 * package name, a table array with a channel, or an app context with preferences. Each method
 * casts first and second to the types it expects, so calling it on an instance built for another
 * role throws ClassCastException. getInstance keeps one shared instance of type 4.
 */
package app.core2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl
import app.model.NotificationItem
import com.google.android.gms.common.internal.Preconditions
import com.ixrilia.golfcount.R
import golf.ui.FieldEntry
import kotlinx.coroutines.channels.SendChannel
import java.io.File

// Multi-purpose holder: [type] selects the role of the instance and what [first] and [second] hold.
class ActivityLauncher {
	/**
	 * Constructors set 9 for resource lookup, 6 for tables with a channel and 4 for the shared
	 * instance; toString special-cases only 2.
	 */
	@JvmField var type: Int
	@JvmField var first: Any? = null
	@JvmField var second: Any? = null

	constructor (type: Int){
		this.type = type
	}

	constructor (type: Int, first: Any?, second: Any?){
		this.type = type
		this.first = first
		this.second = second
	}

	// Note the swapped order: the first argument goes to [second], the second to [first].
	constructor (o: Any?, value: Any?, type: Int, flag: Boolean){
		this.type = type
		first = value
		second = o
	}

	constructor(context: Context){
		type = 9
		Preconditions.checkNotNull(context)
		val resources = context.resources
		first = resources
		// Package owning a Play Services string; getStringResourceByName searches names in that
		// package.
		second = resources.getResourcePackageName(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue)
	}

	constructor(tables: Array<String>, callback: SendChannel<Unit>){
		type = 6
		second = callback
		first = tables
	}

	// Each subdirectory becomes an entry; its category is the path of the android.xml inside it, if any.
	fun scanFileEntries() {
		// first must be a directory File and second an ArrayList<FieldEntry>; listFiles gives null
		// for a non-directory or an I/O error, and !! then throws.
		val files = (first as File).listFiles()!!

		// Counts subdirectories only, so [a/, x.txt, b/] gives a=0, b=1.
		var contador = 0
		for (file in files)
			if (file.isDirectory) {
				val children = file.listFiles()!!
				val name = file.name
				// Stays empty when the subdirectory has no android.xml.
				var category = ""
				for (child in children){
					if (child.isDirectory) {
						if (child.name.equals("imagenesGreens"))
							child.absolutePath
						else if (child.name.equals("imagenesHoyos"))
							child.absolutePath
					} else if (child.name.equals("android.xml"))
						category = child.absolutePath
				}
				val entry = FieldEntry()
				entry.position = contador
				entry.name = name
				entry.category = category
				(second as ArrayList<FieldEntry>).add(entry)
				++contador
			}
	}

	fun getDependentWorkIds(id: String): ArrayList<String> {
		// The statement is released in finally, returning it to Room's pool even if the query
		// throws.
		val statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
		statement.bindString(1, id)

		val database = first as WorkDatabase_Impl
		database.assertNotSuspendingTransaction()

		val cursor = database.query(statement)
		try {
			// Pre-sized to the row count; no matching rows gives an empty list.
			val list = ArrayList<String>(cursor.count)
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0))
			}
			return list
		} finally {
			cursor.close()
			statement.release()
		}
	}

	fun getStringResourceByName(name: String): String? {
		val packageName = second as String
		val resources = first as Resources
		val resId = resources.getIdentifier(name, "string", packageName)
		// getIdentifier returns 0 when nothing matches, mapped to null instead of letting
		// getString throw.
		return if (resId == 0) null else resources.getString(resId)
	}

	override fun toString(): String {
		when (this.type) {
			// Directory name, then one line per entry, e.g. "club\nA\nB".
			2 -> {
				val builder = StringBuilder()
				builder.append((first as File).name)
				var index = 0
				val entries = second as ArrayList<FieldEntry>
				val size = entries.size
				while (index < size) {
					val entry = entries.get(index)
					index++

					builder.append("\n")
					builder.append(entry.name)
				}
				return builder.toString()
			}
		}
		return super.toString()
	}

	companion object {
		/**
		 * Created on the first getInstance call and reused afterwards.
		 */
		var instance: ActivityLauncher? = null
		@JvmStatic
		fun dialNumber(context: Context){
			// ACTION_DIAL only prefills the dialer, so no call permission is needed.
			context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.telefono))))
		}

		// Opens a notification's link in the browser.
		@JvmStatic
		fun openLink(context: Context, item: NotificationItem) {
			context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
		}

		// The club's web site, in the browser.
		@JvmStatic
		fun openOfficialWeb(context: Context){
			context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.club_web_url_5))))
		}

		@JvmStatic
		fun getInstance(context: Context): ActivityLauncher? {
			if (instance == null) {
				// Application context, so no Activity is held by the shared instance.
				val applicationContext = context.applicationContext
				instance = ActivityLauncher(4)
				instance!!.first = applicationContext
				instance!!.second = applicationContext.getSharedPreferences("configuracion", Context.MODE_PRIVATE)
			}
			return instance
		}
	}
}
