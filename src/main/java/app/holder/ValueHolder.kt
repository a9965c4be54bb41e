@file:Suppress("UNCHECKED_CAST")

package app.holder

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.T0
import androidx.lifecycle.N_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.U_2
import atomic.AtomicState
import com.ixrilia.golfcount.activities.HoleActivity
import compat.Chain
import compat.EditTextWrapper
import compat.LegacyInputContent
import compat.LinkedPair
import content.ContentInfoBuilders
import delegate.DelegateHelper
import delegate.DelegateListener
import delegate.LifecycleDelegate
import delegate.PendingOperation
import inputcontent.PlatformInputContent
import markers.Markers
import measurement.ConsentParser
import measurement.ConsentSource
import measurement.ConsentType
import measurement.ConsentValue
import measurement.DeferredRunnable
import measurement.EventListener
import measurement.EventLogger
import measurement.LogChannel
import measurement.LogDispatcher
import measurement.MeasurementService
import measurement.ServiceComponent
import measurement.SessionManager
import runtime.SuspendedTask
import runtime.UnmatchedBranchException
import status.FinalStatus
import status.InitialStatus
import status.ProgressStatus
import status.ResetStatus
import status.Status
import tasks.CompleteListener
import tasks.ResultListener
import tasks.Task
import tasks.TaskImpl
import tasks.TaskSource
import textview.TextViewHelper
import util.Token
import viewmodel.Extras
import viewmodel.Initializer
import java.util.EnumMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Multi-purpose holder; [kind] selects how [value] is interpreted.
 */
class ValueHolder : DelegateListener, CompleteListener, EventListener, ResultListener, U_2, T0,
    androidx.core.view.c_2, androidx.core.view.e_2 {

    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Creating a model without extras is refused; k() is the only path that builds one.
     */
    override fun <T : Q_2> a(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    override fun b(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun build(): androidx.core.view.f_2 {
        return androidx.core.view.f_2(ValueHolder((value as ContentInfo.Builder).build()))
    }

    /**
     * Finds the entry showing this menu and takes the one after it; if the menu is not showing,
     * nothing is posted.
     */
    override fun c(menu: androidx.appcompat.view.menu.l_2, item: androidx.appcompat.view.menu.n) {
        val popup = value as androidx.appcompat.view.menu.f_2
        // Clears every pending callback first, so at most one deferred step from this popup is
        // waiting at a time.
        popup.t.removeCallbacksAndMessages(null)
        val showingMenus = popup.v
        val size = showingMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as androidx.appcompat.view.menu.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The next entry may not exist; nextInfo is then null and the runnable gets null.
        index++
        val nextInfo =
            if (index < showingMenus.size) showingMenus[index] as androidx.appcompat.view.menu.e_2 else null
        val runnable = DeferredRunnable(this, nextInfo, item, menu, 9, false)
        // Posted with the menu as token so that a later exit can cancel it.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.t.postAtTime(runnable, menu, uptime)
    }

    override fun d(bundle: Bundle?) {
        ContentInfoBuilders.setExtras(value as ContentInfo.Builder, bundle)
    }

    override fun onResult(result: Any?) {
        ((value as ValueHolder).value as TaskSource).task.complete()
    }

    override fun f(): Int {
        return (value as ContentInfo).flags
    }

    override fun g(): ContentInfo {
        return value as ContentInfo
    }

    override fun h(uri: Uri?) {
        ContentInfoBuilders.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun i(): Int {
        return (value as ContentInfo).source
    }

    /**
     * Only an empty origin is accepted; the params are logged as an "_err" event under origin
     * "auto".
     */
    override fun onEvent(origin: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val logger = value as EventLogger
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.logEventWithFlags("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    /**
     * Throws when no initializer matches modelClass; a match on the last entry is enough.
     */
    override fun <T : Q_2> k(modelClass: Class<T>, extras: Extras): T {
        val initializers = value as Array<Initializer>
        var viewModel: N_2? = null
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                viewModel = N_2()
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel as T
    }

    /**
     * Cancels only the runnables posted with this menu as token in c().
     */
    override fun l(menu: androidx.appcompat.view.menu.l_2, item: androidx.appcompat.view.menu.n) {
        (value as androidx.appcompat.view.menu.f_2).t.removeCallbacksAndMessages(menu)
    }

    override fun m(flags: Int) {
        ContentInfoBuilders.setFlags(value as ContentInfo.Builder, flags)
    }

    /**
     * Reads the state without retrying; the stored Markers.NULL sentinel comes back as null.
     */
    fun currentStatus(): Status? {
        val state = value as AtomicState
        val nullMarker = Markers.NULL
        val current = AtomicState.STATE_UPDATER.get(state)
        return (if (current === nullMarker) null else current) as Status?
    }

    /**
     * A failure is reported first; a task with no exception is then either cancelled or resumed
     * with its result.
     */
    override fun onComplete(task: Task) {
        val exception = task.getException()
        if (exception == null) {
            if ((task as TaskImpl).canceled) {
                (value as SuspendedTask<Any?>).cancel(null)
                return
            }
            (value as SuspendedTask<Any?>).resumeWith(Result.success(task.getResult()))
            return
        }
        (value as SuspendedTask<Any?>).resumeWith(Result.failure(exception))
    }

    /**
     * The delegate is stored before the queued operations run, because they act on it; the queue
     * is emptied afterwards so none runs twice.
     */
    fun onDelegateCreated(delegate: LifecycleDelegate) {
        val helper = value as DelegateHelper
        DelegateHelper.setDelegate(helper, delegate)
        for (operation in DelegateHelper.getPendingOperations(helper) as LinkedList<PendingOperation>) {
            DelegateHelper.getDelegate(helper)
            operation.execute()
        }
        DelegateHelper.getPendingOperations(helper).clear()
        DelegateHelper.setSavedState(helper, null)
    }

    /**
     * Lock-free update of the shared status. Initial or Reset (or null) is always replaced by
     * newState; a Progress is replaced only when newState has a strictly higher level, so a level
     * 3 followed by a level 2 keeps 3; a Final is kept as is; any other status throws.
     */
    fun updateStatus(newState: Status) {
        var state: AtomicState
        var newValue: Any?
        var current: Any?
        // Retries until the compare-and-set succeeds.
        do {
            // Re-read on every pass, so a retry works from the value another thread just stored.
            state = value as AtomicState
            newValue = Markers.NULL
            current = AtomicState.STATE_UPDATER.get(state)
            if (current === newValue) {
                current = null
            }
            var next = current as Status?
            if (if (next is ResetStatus) false else next != InitialStatus.INSTANCE) {
                if (next !is ProgressStatus) {
                    if (next !is FinalStatus) {
                        throw UnmatchedBranchException()
                    }
                } else {
                    val level = next.level
                    if (newState.level > level) {
                        next = newState
                    }
                }
            } else {
                next = newState
            }
            // Null is stored as the Markers.NULL sentinel, so the compare must use the sentinel
            // and not null.
            if (current == null) {
                current = newValue
            }
            if (next != null) {
                newValue = next
            }
        } while (!state.compareAndSet(current, newValue))
    }

    fun checkForeground() {
        val manager = value as SessionManager
        manager.checkThread()
        val service = manager.service as MeasurementService
        val state = service.state
        MeasurementService.ensureState(state)
        // The new session flag is set on expiry even when the process is not in the foreground, so
        // the next check starts the session.
        if (state.isExpired(System.currentTimeMillis())) {
            val state1 = service.state
            MeasurementService.ensureState(state1)
            state1.newSessionFlag.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is the foreground importance; a session is started only when the process is in
            // the foreground at this moment.
            if (info.importance == 100) {
                val logger = service.logger
                MeasurementService.ensureLogger(logger)
                logger.debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * eventType is shifted down by one: 1 is verbose, 2 is an error channel, 4 is debug, 5 is a
     * warning channel, and any other value, 3 included, goes to info.
     */
    fun logEvent(
        eventType: Int,
        eventId: String?,
        params: List<*>,
        logEvent: Boolean,
        _isActive: Boolean
    ) {
        val level = eventType - 1
        val component: ServiceComponent = value as LogDispatcher
        val channel: LogChannel
        if (level != 0) {
            if (level != 1) {
                if (level != 3) {
                    if (level != 4) {
                        val logger = (component.service as MeasurementService).logger
                        MeasurementService.ensureLogger(logger)
                        channel = logger.info
                    } else if (logEvent) {
                        val logger = (component.service as MeasurementService).logger
                        MeasurementService.ensureLogger(logger)
                        channel = logger.internalWarning
                    } else if (!_isActive) {
                        val logger = (component.service as MeasurementService).logger
                        MeasurementService.ensureLogger(logger)
                        channel = logger.dataWarning
                    } else {
                        val logger = (component.service as MeasurementService).logger
                        MeasurementService.ensureLogger(logger)
                        channel = logger.warning
                    }
                } else {
                    val logger = (component.service as MeasurementService).logger
                    MeasurementService.ensureLogger(logger)
                    channel = logger.debug
                }
            } else if (logEvent) {
                val logger = (component.service as MeasurementService).logger
                MeasurementService.ensureLogger(logger)
                channel = logger.internalError
            } else if (!_isActive) {
                val logger = (component.service as MeasurementService).logger
                MeasurementService.ensureLogger(logger)
                channel = logger.dataError
            } else {
                val logger = (component.service as MeasurementService).logger
                MeasurementService.ensureLogger(logger)
                channel = logger.error
            }
        } else {
            val logger = (component.service as MeasurementService).logger
            MeasurementService.ensureLogger(logger)
            channel = logger.verbose
        }
        // Only 1 to 3 params are forwarded; an empty list or one with more than 3 logs just
        // eventId and drops the params.
        val size = params.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(eventId)
                    return
                }
                channel.logWithThreeArgs(eventId, params[0], params[1], params[2])
                return
            }
            // With two params the first one comes before eventId in this call.
            channel.logWithArgs(params[0], eventId, params[1])
            return
        }
        channel.logWithArg(params[0], eventId)
    }

    override fun toString(): String {
        return when (kind) {
            // One "1" followed by one code per ConsentType in enum order; a type with no entry
            // writes the UNSET code.
            13 -> {
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    var source = (value as EnumMap<ConsentType, ConsentSource>)[type]
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }
                    builder.append(source.code)
                }
                builder.toString()
            }
            28 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    fun checkSessionTimeout(timestamp: Long) {
        val manager = value as SessionManager
        manager.checkThread()
        manager.checkInitialized()
        val service = manager.service as MeasurementService
        val state = service.state
        MeasurementService.ensureState(state)
        // Expiry is judged before lastActiveTime is moved to timestamp; updating it first would
        // hide the gap.
        val expired = state.isExpired(timestamp)
        val state1 = service.state
        if (expired) {
            MeasurementService.ensureState(state1)
            state1.newSessionFlag.set(true)
            service.tracker().reset()
        }
        MeasurementService.ensureState(state1)
        state1.lastActiveTime.set(timestamp)
        // A flag left set by an earlier call also starts a session here, even when this call found
        // no expiry.
        if (state1.newSessionFlag.get()) {
            startSession(timestamp)
        }
    }

    fun startSession(timestamp: Long) {
        val manager = value as SessionManager
        manager.checkThread()
        val service = manager.service as MeasurementService
        // When the service is disabled nothing changes, not even the last active time or the new
        // session flag.
        if (service.isEnabled()) {
            val state = service.state
            MeasurementService.ensureState(state)
            state.lastActiveTime.set(timestamp)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            MeasurementService.ensureLogger(logger)
            logger.debug.logWithArg(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, e.g. 1700000000123 ms gives
            // 1700000000.
            val sessionId = timestamp / 1000L
            val events = service.events
            MeasurementService.ensureEvents(events)
            // The same id is stored as a user property, kept in state and sent with the "_s"
            // event, so all three agree.
            events.setUserProperty(timestamp, sessionId, "auto", "_sid")
            MeasurementService.ensureState(state)
            state.sessionId.set(sessionId)
            // Clearing the flag stops checkSessionTimeout from starting another session for the
            // same activity.
            state.newSessionFlag.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            MeasurementService.ensureEvents(events)
            events.logEvent("auto", "_s", bundle, timestamp)
            // The "_ssr" event is sent only when a pending value is present and not empty.
            val pending = state.pendingValue.get()
            if (!TextUtils.isEmpty(pending)) {
                val bundle1 = Bundle()
                bundle1.putString("_ffr", pending)
                MeasurementService.ensureEvents(events)
                events.logEvent("auto", "_ssr", bundle1, timestamp)
            }
        }
    }

    fun setConsentCode(type: ConsentType, code: Int) {
        // Both -20 and 0 map to API; any code not listed falls back to UNSET.
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (value as EnumMap<ConsentType, ConsentSource>)[type] = source
    }

    fun setConsentSetting(type: ConsentType, source: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>)[type] = source
    }

    /**
     * The flag is ignored and value stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The map is copied, so later changes to the caller's map are not seen here and writes here do
     * not reach it.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 13
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        value = copy
        copy.putAll(map)
    }

    /**
     * Kinds not listed start with an AtomicInteger at 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                // The status starts at Initial, so the first updateStatus always replaces it.
                val initial = InitialStatus.INSTANCE
                value = AtomicState(initial)
            }
            10 -> {
                val first = Token(12)
                val second = Token(14)
                val third = Token(13)
                val pair = LinkedPair(2, false)
                pair.first = first
                pair.second = second
                val chain = Chain()
                chain.head = pair
                chain.tail = third
                value = chain
            }
            13 -> value = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            21 -> value = TaskImpl()
            else -> value = AtomicInteger(0)
        }
    }

    constructor(activity: HoleActivity, listener: HoleActivity) {
        kind = 29
        value = GestureDetector(activity, listener, null)
    }

    constructor(initializers: Array<Initializer>) {
        kind = 23
        value = initializers
    }

    constructor(view: TextView) {
        kind = 12
        value = TextViewHelper(view)
    }

    constructor(text: EditText) {
        kind = 11
        value = EditTextWrapper(text)
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 6
        // The platform input content type is used from API 25; older versions get the legacy
        // wrapper.
        if (Build.VERSION.SDK_INT >= 25) {
            value = PlatformInputContent(contentUri, description, linkUri)
        } else {
            value = LegacyInputContent(contentUri, description, linkUri, 1)
        }
    }

    constructor(info: ContentInfo) {
        kind = 28
        value = info
    }

    constructor(data: ClipData, source: Int) {
        kind = 27
        value = ContentInfoBuilders.newBuilder(data, source)
    }

    companion object {
        @JvmStatic
        fun ofCollectionInfo(
            rowCount: Int, colCount: Int, selectionMode: Int, hierarchical: Boolean
        ): ValueHolder {
            return ValueHolder(
                3,
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount, colCount, hierarchical, selectionMode
                )
            )
        }

        /**
         * Empty, null or longer text gives UNINITIALIZED.
         */
        @JvmStatic
        fun fromText(text: String?): ValueHolder {
            // Only a single character is parsed; anything else stays uninitialized.
            val character: ConsentValue =
                if (!TextUtils.isEmpty(text) && text!!.length <= 1) ConsentParser.fromChar(
                    text[0]
                ) else ConsentValue.UNINITIALIZED
            return ValueHolder(14, character)
        }
    }
}
