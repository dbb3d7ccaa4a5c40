/*
 * A callback through which a module reports each of its events as a type, a code and optional
 * info.
 */
package com.ixvivia.plugin;

import java.util.HashMap;

/**
 * Hears a module's events: type and code are the module's own constants, info may be null.
 */
public interface CsSdkListener {
    void Callback(int type, int code, HashMap<String, Object> info);
}
