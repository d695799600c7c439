package com.bratalin.core;

/** Stand-in for the host framework's static access to the running engine. */
public class BrataLin {
    static FastEngine engine;

    public static FastOverrides getOverrides() {
        return engine.getOverrides();
    }

    public static <T> T getConfig(Class<T> configClass) {
        return engine.getConfig(configClass);
    }
}
