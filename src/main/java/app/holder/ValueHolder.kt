/*
 * Wraps one object of several unrelated kinds in a single class, where the number in kind says
 * what value holds: a ContentInfo or its builder, a continuation to resume from a Task, a list of
 * ViewModel initializers, a popup whose sub-menu hover this class schedules, a gesture detector,
 * input content info, a collection info, a codec chain, a task source or a counter. Each
 * constructor fixes kind and fills value to match, and every method casts value to the type it
 * expects. Calling a method on a holder of another kind therefore fails with ClassCastException.
 * Hover enter posts a delayed runnable keyed by the menu, and hover exit cancels by that same key.
 */
@file:Suppress("UNCHECKED_CAST")

package app.holder

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.codec.GolfRecordCodec
import app.core2.FieldCodec
import app.core2.MatchJsonConverter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.CancellableContinuation
import viewmodel.Extras
import viewmodel.Initializer
import viewmodel.SavedStateHandlesVM
import java.util.concurrent.atomic.AtomicInteger

/**
 * Multi-purpose holder; [kind] selects how [value] is interpreted.
 */
class ValueHolder : OnCompleteListener<Any?>, ViewModelProvider.Factory, MenuItemHoverListener {

    @JvmField
    val kind: Int

    /**
     * Only the kind-matching accessors may read this; a mismatch surfaces as ClassCastException at
     * the cast, not at construction.
     */
    @JvmField
    var value: Any? = null

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Creating a model without extras is refused; create with extras is the only path that builds one.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the two-argument create below can succeed, so callers must supply extras.
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    fun build(): ValueHolder {
        // The result is wrapped through the ContentInfo constructor, so it gets kind 28 and prints
        // in toString's ContentInfoCompat form.
        return ValueHolder((value as ContentInfo.Builder).build())
    }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = value as CascadingPopup
        // A null token clears every pending callback, so a hover on a new item drops any earlier
        // scheduled sub-menu change.
        popup.subMenuHoverHandler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        // Finds the position of the hovered menu among the showing menus, or -1 when it is not
        // showing, in which case nothing is scheduled.
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === showingMenus[index].menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The runnable gets the menu shown after the hovered one, if any. With showing menus A, B,
        // C, hovering in B gives index 1, so C is passed; hovering in C gives index 3, which is
        // not below the size of 3, so null is passed.
        index++
        val nextInfo =
            if (index < showingMenus.size) showingMenus[index] else null
        val runnable = DeferredRunnable(this, nextInfo, item, menu)
        // Posted with the menu as token so that a later exit can cancel it.
        val uptime = SystemClock.uptimeMillis() + 200L
        // Runs 200 ms from now unless onItemHoverExit removes it first by the same menu token.
        popup.subMenuHoverHandler.postAtTime(runnable, menu, uptime)
    }

    fun setExtras(bundle: Bundle?) {
        (value as ContentInfo.Builder).setExtras(bundle)
    }

    fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    fun toContentInfo(): ContentInfo {
        return value as ContentInfo
    }

    fun setLinkUri(uri: Uri?) {
        (value as ContentInfo.Builder).setLinkUri(uri)
    }

    fun getSource(): Int {
        return (value as ContentInfo).source
    }

    fun <T : ViewModel> create(modelClass: Class<T>, extras: Extras): T {
        // The initializer array comes from the kind-23 constructor.
        val initializers = value as Array<Initializer>
        var viewModel: SavedStateHandlesVM? = null
        // The loop keeps going after a match, so several matching initializers still yield one new
        // instance.
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                viewModel = SavedStateHandlesVM()
            }
        }
        // An empty array or no class match ends here.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel as T
    }

    /**
     * Cancels only the runnables posted with this menu as token in onItemHoverEnter().
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (value as CascadingPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    fun setFlags(flags: Int) {
        (value as ContentInfo.Builder).setFlags(flags)
    }

    override fun onComplete(task: Task<Any?>) {
        // The exception is checked before cancellation, so a failed task resumes with its
        // exception even if it also reports canceled.
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                (value as CancellableContinuation<Any?>).cancel(null)
                return
            }
            (value as CancellableContinuation<Any?>).resumeWith(Result.success(task.result))
            return
        }
        (value as CancellableContinuation<Any?>).resumeWith(Result.failure(exception))
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 28 gets custom text; every other kind uses the default Object form.
            28 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    constructor(kind: Int, flag: Boolean) {
        // This path leaves value null and ignores the flag.
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 10 builds a converter from three codecs, two paired as the field converter and one
        // as the player converter. Kind 21 gets a task source. Any other number gets a counter
        // starting at zero.
        when (kind) {
            10 -> {
                val first = GolfRecordCodec(12)
                val second = GolfRecordCodec(14)
                val third = GolfRecordCodec(13)
                val pair = FieldCodec(first, second)
                val chain = MatchJsonConverter()
                chain.fieldConverter = pair
                chain.playerConverter = third
                value = chain
            }
            21 -> value = TaskCompletionSource<Any?>()
            else -> value = AtomicInteger(0)
        }
    }

    constructor(activity: Activity, listener: GestureDetector.OnGestureListener) {
        kind = 29
        // With a null handler the detector uses the looper of the thread that builds it.
        value = GestureDetector(activity, listener, null)
    }

    constructor(initializers: Array<Initializer>) {
        kind = 23
        value = initializers
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 6
        // The platform InputContentInfo exists from API 25, so older devices use the compat
        // wrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            value = InputContentInfo(contentUri, description, linkUri)
        } else {
            value = InputContentInfoCompat(contentUri, description, linkUri)
        }
    }

    constructor(info: ContentInfo) {
        kind = 28
        value = info
    }

    constructor(data: ClipData, source: Int) {
        kind = 27
        value = ContentInfo.Builder(data, source)
    }

    companion object {
        @JvmStatic
        fun ofCollectionInfo(
            rowCount: Int, colCount: Int, selectionMode: Int, hierarchical: Boolean
        ): ValueHolder {
            // selectionMode and hierarchical arrive in the other order than obtain takes them, so
            // they are swapped here.
            return ValueHolder(
                3,
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount, colCount, hierarchical, selectionMode
                )
            )
        }
    }
}
