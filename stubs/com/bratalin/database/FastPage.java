package com.bratalin.database;

import java.util.List;

/** Stand-in for the host framework's page of rows. */
public class FastPage<T> {
    private final List<T> list;

    public FastPage(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
