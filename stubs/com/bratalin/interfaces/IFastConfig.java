package com.bratalin.interfaces;

/** Stand-in for the host framework's marker of a config class. */
public interface IFastConfig {
}
