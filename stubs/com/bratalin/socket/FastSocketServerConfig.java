package com.bratalin.socket;

/** Stand-in for the host framework's socket library, looked up by name when the plug-in starts. */
public class FastSocketServerConfig {
}
