// Stand-in (stubs/) for the task type of an obfuscated background task library that no registry
// serves. Written from the app's callers only.
package com.a.a;

/** A task: c(param) runs off the main thread, a(owner, result) then runs on the main thread. */
public abstract class g {
    Object owner;
    Object param;

    public g withCallback(Object owner) {
        this.owner = owner;
        return this;
    }

    public g load(Object param) {
        this.param = param;
        return this;
    }

    public abstract Object c(Object param);

    public abstract void a(Object owner, Object result);
}
