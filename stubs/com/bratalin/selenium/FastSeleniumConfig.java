package com.bratalin.selenium;

/** Stand-in for the host framework's Selenium library, looked up by name when the plug-in starts. */
public class FastSeleniumConfig {
}
