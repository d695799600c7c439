package com.bratalin.interfaces;

import com.bratalin.core.FastEngine;

/** Stand-in for the host framework's plug-in entry: called when the engine starts, runs and stops. */
public interface IFastWebRun {
    void onInit(FastEngine engine) throws Exception;

    void onRun(FastEngine engine) throws Exception;

    void onDestroy(FastEngine engine) throws Exception;
}
