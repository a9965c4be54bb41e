package dispatch;

import android.content.Context;

import modules.ModuleResolver;

public final class TaskMode implements ModuleResolver {

    // 1 marks a blocking task.
    public final int mode;

    public TaskMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the fixed mode whatever the context and package name.
     */
    @Override
    public int resolve(Context context, String packageName)
    {
        return mode;
    }

    /**
     * Always 0, whatever the arguments.
     */
    @Override
    public int resolveRemote(Context context, String packageName, boolean isModule) {
        return 0;
    }
}
