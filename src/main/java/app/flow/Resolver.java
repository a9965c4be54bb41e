/*
 * Pairs a source Flow with an apply step that takes a two-argument transform and a continuation.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface Resolver {
    Object apply(Function2<Object, Object, Object> transform, ContinuationImpl completion);

    Flow source();
}
