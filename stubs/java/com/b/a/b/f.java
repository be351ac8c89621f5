// Stand-in (stubs/) for the request handle of an obfuscated HTTP/image loader library that no
// registry serves. Written from the app's callers only.
package com.b.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** A cancellable request: its work runs off the main thread, its callback on the main thread. */
public class f<T> extends FutureTask<T> {
    private final g<T> callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean dropped;

    public f(Callable<T> work, g<T> callback) {
        super(work);
        this.callback = callback;
    }

    /** After this the callback is not called, even when the work has already finished. */
    @Override
    public boolean cancel(boolean mayInterrupt) {
        dropped = true;
        return super.cancel(mayInterrupt);
    }

    @Override
    protected void done() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (dropped) {
                    return;
                }
                try {
                    callback.a(null, get());
                } catch (ExecutionException e) {
                    callback.a(e.getCause() instanceof Exception ? (Exception) e.getCause() : e, null);
                } catch (InterruptedException e) {
                    callback.a(e, null);
                }
            }
        });
    }
}
