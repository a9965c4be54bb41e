package flow.internal;

import coroutines.Context;
import flow.Flow;

public interface FlowFuser extends Flow {
    /**
     * Returns a flow that runs with the given context, capacity and overflow mode.
     */
    Flow fuse(Context context, int capacity, int bufferOverflow);
}
