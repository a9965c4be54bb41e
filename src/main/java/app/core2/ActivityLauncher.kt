package app.core2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.Menu
import androidx.appcompat.app.A_2
import androidx.appcompat.app.q_2
import androidx.core.view.L_2
import androidx.core.view.a0_2
import androidx.work.impl.WorkDatabase_Impl
import golf.ui.FieldEntry
import p.k_2
import java.io.File

// Multi-purpose holder: [type] selects the role of the instance and what [first] and [second] hold.
class ActivityLauncher : k.a_2, Y1.b_2, Y1.d {
	@JvmField var type: Int
	@JvmField var first: Any? = null
	@JvmField var second: Any? = null

	constructor (type: Int){
		this.type = type
	}

	constructor (type: Int, arg0: Any?, arg1: Any?){
		this.type = type
		first = arg0
		second = arg1
	}

	// Note the swapped order: the first argument goes to [second], the second to [first].
	constructor (o: Any?, value: Any?, type: Int, flag: Boolean){
		this.type = type
		first = value
		second = o
	}

	constructor(context: Context){
		type = 9
		x1.s_2.h(context)
		val resources = context.resources
		first = resources
		// The package name used by getStringResourceByName to resolve strings by name.
		second = resources.getResourcePackageName(R.string.name_generator)
	}

	constructor(arg: WorkDatabase_Impl){
		type = 0
		first = arg
		second = DatabaseAdapter(arg, 0)
	}

	constructor(tables: Array<String>, callback: E2.d){
		type = 6
		second = callback
		type = 6
		first = tables
	}

	// Each subdirectory becomes an entry; its description is the path of the android.xml inside it, if any.
	fun scanFileEntries() {
		// Throws if [first] is not a readable directory, because listFiles then returns null.
		val arrayb = (first as File).listFiles()!!

		// Numbers count only subdirectories from 0, so plain files between them leave no gaps.
		var contador = 0
		for (w in arrayb)
			if (w.isDirectory) {
				val ara = w.listFiles()!!
				val name = w.name
				// Stays empty when the subdirectory holds no android.xml.
				var s = ""
				for (i2 in ara){
					if (i2.isDirectory) {
						if (i2.name.equals("imagenesGreens"))
							i2.absolutePath
						else if (i2.name.equals("imagenesHoyos"))
							i2.absolutePath
					} else if (i2.name.equals("android.xml"))
						s = i2.absolutePath
				}
				val c = FieldEntry()
				c.number = contador
				c.name = name
				c.description = s
				(second as ArrayList<FieldEntry>).add(c)
				++contador
			}
	}

	fun getDependentWorkIds(id: String): ArrayList<String> {
		val statement = i0.r_2.a(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
		statement.e(1, id)

		val database = first as WorkDatabase_Impl
		database.b()

		val cursor = database.m(statement)
		try {
			// Sized to the row count, so one dependent work id is kept per row.
			val list = ArrayList<String>(cursor.count)
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0))
			}
			return list
		} finally {
			// Runs in finally, so the cursor and statement are released even when reading throws.
			cursor.close()
			statement.b()
		}
	}

	override fun d(task: Y1.i_2): Y1.i_2?{
		val client = first as s1.b_2

		if (task.i()) {
			val bundle = task.g() as Bundle?
			if (bundle != null && bundle.containsKey("google.messenger")) {
				return client.a(second as Bundle?).k(s1.g.q, s1.d.r)
			}
		}
		return task
	}

	fun getStringResourceByName(name: String): String? {
		val packageName = second as String
		val resources = first as Resources
		val resId = resources.getIdentifier(name, "string", packageName)
		// getIdentifier returns 0 for an unknown name, which becomes null rather than a lookup
		// exception.
		return if (resId == 0) null else resources.getString(resId)
	}

	fun finishActionMode(actionMode: k.b_2?) {
		val wrapper = first as WorkTaskExecutor

		val mode = wrapper.wrapActionMode(actionMode)
		(wrapper.wrappedCallback as ActionMode.Callback).onDestroyActionMode(mode)
		val delegate = second as A_2

		if (delegate.D != null)
			delegate.t!!.decorView.removeCallbacks(delegate.E_3)

		if (delegate.C != null) {
			val animation = delegate.F
			if (animation != null)
				animation.b()

			val fade = a0_2.a(delegate.C)
			fade.a(0f)
			delegate.F = fade
			fade.d(q_2(2, this))
		}

		val callback = delegate.v

		if (callback != null)
			callback.onSupportActionModeFinished(delegate.B)
			delegate.B = null
		L_2.c(delegate.I)
		delegate.w()
	}

	fun prepareActionMode(actionMode: k.b_2?, menu: Menu?): Boolean {
		L_2.c((second as A_2).I)
		val wrapper = first as WorkTaskExecutor
		val mode = wrapper.wrapActionMode(actionMode)
		val menus = wrapper.menus as k_2

		// Wrapped menus are cached per original menu, so repeated prepares reuse one wrapper.
		var wrappedMenu = menus.getOrDefault(menu, null) as Menu?
		if (wrappedMenu == null) {
			wrappedMenu = androidx.appcompat.view.menu.A_2(wrapper.context as Context, menu as androidx.appcompat.view.menu.l_2?)
			menus.put(menu, wrappedMenu)
		}
		return (wrapper.wrappedCallback as ActionMode.Callback).onPrepareActionMode(mode, wrappedMenu)
	}

	fun postCallback(g1: F.g) {
		val callback = first as A.j_2
		val handler = second as Handler
		// A zero code posts g1.a to the callback; any other code is posted itself.
		if (g1.b == 0) {
			handler.post(b2.a_2(5, callback, g1.a))
		} else {
			handler.post(F.a_2(g1.b, 0, callback))
		}
	}

	override fun onComplete(task: Y1.i_2) {
		((second as FieldConverter).pending as MutableMap<Any?, Any?>).remove(first as Y1.j_2)
	}

	override fun toString(): String {
		when (this.type) {
			2 -> {
				// Gives the directory name, then one entry name per line; other types use the
				// default.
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
		var instance: ActivityLauncher? = null
		@JvmStatic
		fun dialNumber(context: Context){
			context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.telefono))))
		}

		@JvmStatic
		fun getInstance(context: Context): ActivityLauncher? {
			// Created once; later calls ignore the context they pass.
			if (instance == null) {
				// The application context keeps the shared instance from holding an activity.
				val applicationContext = context.applicationContext
				instance = ActivityLauncher(4)
				instance!!.first = applicationContext
				// Mode 0 keeps the preferences private to this app.
				instance!!.second = applicationContext.getSharedPreferences("configuracion", 0)
			}
			return instance
		}
	}
}
