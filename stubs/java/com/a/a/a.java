// Stand-in (stubs/) for the entry point of an obfuscated background task library that no
// registry serves. Written from the app's callers only.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a {
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "task");
        t.setDaemon(true);
        return t;
    });

    /** Starts the task; its result reaches the owner on the main thread unless it is cancelled. */
    public static f a(final g task) {
        final Handler main = new Handler(Looper.getMainLooper());
        final f handle = new f();
        handle.future = POOL.submit(() -> {
            final Object result = task.c(task.param);
            main.post(() -> {
                if (!handle.cancelled) {
                    task.a(task.owner, result);
                }
            });
        });
        return handle;
    }

    public static void a(f handle, boolean mayInterrupt) {
        handle.cancelled = true;
        handle.future.cancel(mayInterrupt);
    }
}
