package com.bratalin.extjs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's admin menu entry: its title, the entity code it opens or the job
 * it runs, and its children.
 */
public class FastMenuInfo {
    public final String text;
    public final List<FastMenuInfo> children = new ArrayList<>();
    public String entityCode;
    public Runnable job;

    public FastMenuInfo(String text) {
        this.text = text;
    }

    /** The child with this title, added when there is none yet. */
    public FastMenuInfo child(String text) {
        for (FastMenuInfo child : children) {
            if (child.text.equals(text)) {
                return child;
            }
        }
        FastMenuInfo child = new FastMenuInfo(text);
        children.add(child);
        return child;
    }
}
