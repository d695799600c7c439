package com.bratalin.selenium.interfaces;

/**
 * Stand-in for the host framework's listener of WebDriver activity: what the driver did, on which
 * page, and what came of it.
 */
public interface IFastSeleniumListener {
    void onWebDriverEvent(String event, String url, String content);
}
