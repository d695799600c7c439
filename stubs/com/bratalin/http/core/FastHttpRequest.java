package com.bratalin.http.core;

import java.util.Map;

/** Stand-in for the host framework's HTTP client request. */
public record FastHttpRequest(String url, String method, Map<String, Object> params) {
}
