/*
 * Holds the system tool's logging settings: an on/off switch and a retention day count for each
 * log kind, plus a set of URL patterns for request logging. Every setter returns the same
 * instance, so calls can be chained while the config is built. Values are read back through the
 * matching getters. Nothing here checks ranges, so zero or negative day counts are stored as
 * given. By default action-request and SQL logging are off and the other kinds are on.
 */
package com.bratalin.systemtool;

import com.bratalin.interfaces.IFastConfig;

import java.util.HashSet;
import java.util.Set;

public class FastSystemToolConfig implements IFastConfig {

    /**
     * Exception logs keep a longer default retention than the other kinds, which all start at 15
     * days.
     */
    private int logExceptionMaxKeepDay = 60;
    private int logActionRequestMaxKeepDay = 15;
    private int logSqlMaxKeepDay = 15;
    private int logHttpMaxKeepDay = 15;
    private int logSeleniumMaxKeepDay = 15;
    private int logSocketMessageMaxKeepDay = 15;
    /**
     * The reference is final but the contents can change. The HashSet drops duplicate patterns and
     * keeps no insertion order.
     */
    private final Set<String> logActionRequestUrlPatterns = new HashSet<>();
    private boolean logJob = true;
    /**
     * Off by default. FastSystemToolWeb.onRun also needs at least one URL pattern before it adds
     * the request interceptor, so turning this on alone registers nothing.
     */
    private boolean logActionRequest = false;
    private boolean logSql = false;
    private boolean logHttp = true;
    private boolean logSelenium = true;
    private boolean logSocket = true;

    public int getLogExceptionMaxKeepDay() {
        return logExceptionMaxKeepDay;
    }

    /**
     * Stores the value as given, with no lower bound, and returns this. Every setter in this class
     * follows the same pattern.
     */
    public FastSystemToolConfig setLogExceptionMaxKeepDay(int logExceptionMaxKeepDay) {
        this.logExceptionMaxKeepDay = logExceptionMaxKeepDay;
        return this;
    }


    public int getLogActionRequestMaxKeepDay() {
        return logActionRequestMaxKeepDay;
    }

    public FastSystemToolConfig setLogActionRequestMaxKeepDay(int logActionRequestMaxKeepDay) {
        this.logActionRequestMaxKeepDay = logActionRequestMaxKeepDay;
        return this;
    }

    /**
     * Returns the live set, not a copy, so adding or removing through it changes this config
     * directly.
     */
    public Set<String> getLogActionRequestUrlPatterns() {
        return logActionRequestUrlPatterns;
    }

    /**
     * Adding the same pattern twice leaves a single entry. Chaining
     * addLogActionRequestUrlPattern("a").addLogActionRequestUrlPattern("b") gives a two-element
     * set.
     */
    public FastSystemToolConfig addLogActionRequestUrlPattern(String logActionRequestUrlPattern) {
        this.logActionRequestUrlPatterns.add(logActionRequestUrlPattern);
        return this;
    }

    public boolean isLogActionRequest() {
        return logActionRequest;
    }

    public FastSystemToolConfig setLogActionRequest(boolean logActionRequest) {
        this.logActionRequest = logActionRequest;
        return this;
    }

    public boolean isLogSql() {
        return logSql;
    }

    public FastSystemToolConfig setLogSql(boolean logSql) {
        this.logSql = logSql;
        return this;
    }

    public int getLogSqlMaxKeepDay() {
        return logSqlMaxKeepDay;
    }

    public FastSystemToolConfig setLogSqlMaxKeepDay(int logSqlMaxKeepDay) {
        this.logSqlMaxKeepDay = logSqlMaxKeepDay;
        return this;
    }

    public boolean isLogHttp() {
        return logHttp;
    }

    public FastSystemToolConfig setLogHttp(boolean logHttp) {
        this.logHttp = logHttp;
        return this;
    }

    public boolean isLogJob() {
        return logJob;
    }

    public FastSystemToolConfig setLogJob(boolean logJob) {
        this.logJob = logJob;
        return this;
    }

    public int getLogHttpMaxKeepDay() {
        return logHttpMaxKeepDay;
    }

    public FastSystemToolConfig setLogHttpMaxKeepDay(int logHttpMaxKeepDay) {
        this.logHttpMaxKeepDay = logHttpMaxKeepDay;
        return this;
    }

    public boolean isLogSelenium() {
        return logSelenium;
    }

    public FastSystemToolConfig setLogSelenium(boolean logSelenium) {
        this.logSelenium = logSelenium;
        return this;
    }

    public int getLogSeleniumMaxKeepDay() {
        return logSeleniumMaxKeepDay;
    }

    public FastSystemToolConfig setLogSeleniumMaxKeepDay(int logSeleniumMaxKeepDay) {
        this.logSeleniumMaxKeepDay = logSeleniumMaxKeepDay;
        return this;
    }

    public int getLogSocketMessageMaxKeepDay() {
        return logSocketMessageMaxKeepDay;
    }

    public FastSystemToolConfig setLogSocketMessageMaxKeepDay(int logSocketMessageMaxKeepDay) {
        this.logSocketMessageMaxKeepDay = logSocketMessageMaxKeepDay;
        return this;
    }

    public boolean isLogSocket() {
        return logSocket;
    }

    public FastSystemToolConfig setLogSocket(boolean logSocket) {
        this.logSocket = logSocket;
        return this;
    }
}
