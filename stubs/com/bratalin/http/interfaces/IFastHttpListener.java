package com.bratalin.http.interfaces;

import com.bratalin.http.core.FastHttpRequest;

/** Stand-in for the host framework's listener of the requests its HTTP client made, with the response. */
public interface IFastHttpListener {
    void onHttpResponse(FastHttpRequest request, String response);
}
