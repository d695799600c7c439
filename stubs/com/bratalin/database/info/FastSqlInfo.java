package com.bratalin.database.info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the host framework's SQL statement with its parameters. */
public class FastSqlInfo {
    private final String sql;
    private final Object[] params;

    public FastSqlInfo(String sql, Object... params) {
        this.sql = sql;
        this.params = params;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> toParams() {
        return new ArrayList<>(Arrays.asList(params));
    }
}
