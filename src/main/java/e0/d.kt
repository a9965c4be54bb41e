package e0

import C2.G_2
import C2.y_2
import android.net.Uri
import android.view.InputEvent
import b2.b_2
import f0.a_2
import f0.e_2
import f0.f_2
import f0.g
import f0.h_2
import j2.r_2

/**
 * b, c and e run the matching call on a inside a block and return the result wrapped by r_2.a as
 * b_2.
 */
class d(@JvmField val a: e_2) {

    fun b(): b_2<Int> {
        return r_2.a(
            y_2.b(y_2.a(G_2.a), { a.c() }))
    }

    fun c(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): b_2<Unit> {
        return r_2.a(
            y_2.b(y_2.a(G_2.a), { a.e(attributionSource, inputEvent) }))
    }

    fun e(trigger: Uri): b_2<Unit> {
        return r_2.a(
            y_2.b(y_2.a(G_2.a), { a.i(trigger) }))
    }

    fun a(
        deletionRequest:
        a_2
    ): b_2<Unit> {
        throw NullPointerException()
    }

    fun d(
        request: f_2
    ): b_2<Unit> {
        throw NullPointerException()
    }

    fun f(
        request: g
    ): b_2<Unit> {
        throw NullPointerException()
    }

    fun g(
        request: h_2
    ): b_2<Unit> {
        throw NullPointerException()
    }
}
