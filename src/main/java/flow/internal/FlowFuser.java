/*
 * A Flow that can build another flow from a coroutine context, a buffer capacity and an overflow
 * setting given as an int.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public interface FlowFuser extends Flow {
    Flow fuse(CoroutineContext context, int capacity, int bufferOverflow);
}
