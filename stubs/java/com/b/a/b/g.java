// Stand-in (stubs/) for the callback type of an obfuscated HTTP/image loader library that no
// registry serves. Written from the app's callers only.
package com.b.a.b;

/** Receives a loader result on the main thread: an exception, or null and the result. */
public interface g<T> {
    void a(Exception e, T result);
}
