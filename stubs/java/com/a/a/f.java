// Stand-in (stubs/) for the task handle of an obfuscated background task library that no
// registry serves. Written from the app's callers only.
package com.a.a;

import java.util.concurrent.Future;

/** A started task, kept so that it can be cancelled. */
public class f {
    Future<?> future;
    volatile boolean cancelled;
}
