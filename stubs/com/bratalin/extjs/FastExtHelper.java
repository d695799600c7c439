package com.bratalin.extjs;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host framework's admin-screen helper: queues notices for the admin screen. */
public class FastExtHelper {
    private static final List<String> WAIT_INFOS = new ArrayList<>();

    public static synchronized void addWaitInfo(String title, String message) {
        WAIT_INFOS.add(title + "：" + message);
    }

    /** Takes the queued notices, leaving the queue empty. */
    public static synchronized List<String> takeWaitInfos() {
        List<String> waitInfos = new ArrayList<>(WAIT_INFOS);
        WAIT_INFOS.clear();
        return waitInfos;
    }
}
