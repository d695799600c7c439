package com.bratalin.interfaces;

import com.bratalin.core.FastAction;

/** Stand-in for the host framework's interceptor, run after an action. */
public interface IFastAfterInterceptor {
    void onAfterInterceptor(FastAction action) throws Exception;
}
