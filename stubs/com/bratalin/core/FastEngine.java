package com.bratalin.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the host framework's engine: holds the overrides, the after-interceptors and one config
 * instance per class. The newest engine made is the one BrataLin answers for.
 */
public class FastEngine {
    private final FastOverrides overrides = new FastOverrides();
    private final FastInterceptors interceptors = new FastInterceptors();
    private final Map<Class<?>, Object> configs = new HashMap<>();

    public FastEngine() {
        BrataLin.engine = this;
    }

    public FastOverrides getOverrides() {
        return overrides;
    }

    public FastInterceptors getInterceptors() {
        return interceptors;
    }

    public synchronized <T> T getConfig(Class<T> configClass) {
        return configClass.cast(configs.computeIfAbsent(configClass, FastOverrides::create));
    }

    /** Tells whether the class of the given name can be loaded. */
    public Predicate<String> getFindClass() {
        return className -> FastEngine.class.getClassLoader().getResource(className.replace('.', '/') + ".class") != null;
    }
}
