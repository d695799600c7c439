package com.bratalin.core;

import com.bratalin.interfaces.IFastAfterInterceptor;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host framework's interceptors: runs an after-interceptor when a pattern ("*" any text) matches the URL. */
public class FastInterceptors {
    private final Map<Class<? extends IFastAfterInterceptor>, String[]> afters = new LinkedHashMap<>();

    public void addAfter(Class<? extends IFastAfterInterceptor> interceptorClass, String[] urlPatterns) {
        afters.put(interceptorClass, urlPatterns);
    }

    public void runAfter(FastAction action) throws Exception {
        for (var after : afters.entrySet()) {
            if (Arrays.stream(after.getValue()).anyMatch(pattern -> action.url().matches("\\Q" + pattern.replace("*", "\\E.*\\Q") + "\\E"))) {
                after.getKey().cast(FastOverrides.create(after.getKey())).onAfterInterceptor(action);
            }
        }
    }
}
