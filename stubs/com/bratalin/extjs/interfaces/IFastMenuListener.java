package com.bratalin.extjs.interfaces;

import com.bratalin.extjs.FastMenuInfo;

/** Stand-in for the host framework's provider of admin menu entries. */
public interface IFastMenuListener {
    void onBuildMenu(FastMenuInfo menu);
}
