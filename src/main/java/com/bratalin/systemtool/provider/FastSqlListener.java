/*
 * Logs every SQL statement reported to it as one row of its text and its parameters, then prunes
 * the SQL table to getLogSqlMaxKeepDay when the save succeeded.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.core.BrataLin;
import com.bratalin.database.info.FastSqlInfo;
import com.bratalin.database.interfaces.IFastSqlListener;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogSqlEntity;

public class FastSqlListener implements IFastSqlListener {
    @Override
    public void onRunSql(FastSqlInfo sqlInfo) {
        FinalLogSqlEntity finalLogSqlEntity = FinalLogSqlEntity.newInstance();
        finalLogSqlEntity.set("sqlContent", sqlInfo.getSql());
        // For FastSqlInfo("select ?", 7) the tests expect the stored text [7].
        finalLogSqlEntity.set("sqlParams", String.valueOf(sqlInfo.toParams()));
        if (finalLogSqlEntity.save()) {
            finalLogSqlEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogSqlMaxKeepDay());
        }
    }
}
