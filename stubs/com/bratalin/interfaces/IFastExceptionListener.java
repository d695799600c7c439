package com.bratalin.interfaces;

/** Stand-in for the host framework's listener of the exceptions it reports. */
public interface IFastExceptionListener {
    void onException(Throwable throwable);
}
