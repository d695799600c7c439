package com.bratalin.core;

import java.util.Map;

/** Stand-in for the host framework's action: the URL it answered and the parameters it was given. */
public record FastAction(String url, Map<String, Object> params) {
}
