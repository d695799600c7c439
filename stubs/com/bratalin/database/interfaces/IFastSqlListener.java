package com.bratalin.database.interfaces;

import com.bratalin.database.info.FastSqlInfo;

/** Stand-in for the host framework's listener of the SQL statements it runs. */
public interface IFastSqlListener {
    void onRunSql(FastSqlInfo sqlInfo);
}
