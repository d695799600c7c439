/*
 * Adds a clearing job under the system-log menu when isLogJob is set. The job calls clearData on
 * six log tables, each with its own keep-days read from the config when the job runs, so a changed
 * value applies at the next run.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.core.BrataLin;
import com.bratalin.extjs.FastMenuInfo;
import com.bratalin.extjs.interfaces.IFastMenuListener;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogActionRequestEntity;
import com.bratalin.systemtool.entity.FinalLogExceptionEntity;
import com.bratalin.systemtool.entity.FinalLogHttpEntity;
import com.bratalin.systemtool.entity.FinalLogSeleniumEntity;
import com.bratalin.systemtool.entity.FinalLogSocketMessageEntity;
import com.bratalin.systemtool.entity.FinalLogSqlEntity;

/**
 * While logJob is on, adds to the system-log menu the job that clears every log table down to its
 * keep-days.
 */
public class FastJobMenuProvider implements IFastMenuListener {
    public static final String JOB_TEXT = "清除过期日志";

    @Override
    public void onBuildMenu(FastMenuInfo menu) {
        // Read while the menu is built; when false no job entry is added and the log menu keeps
        // only its seven table entries.
        if (BrataLin.getConfig(FastSystemToolConfig.class).isLogJob()) {
            menu.child(FastBaseMenuProvider.MENU_TEXT).child(JOB_TEXT).job = FastJobMenuProvider::clearLogs;
        }
    }

    private static void clearLogs() {
        FastSystemToolConfig config = BrataLin.getConfig(FastSystemToolConfig.class);
        FinalLogExceptionEntity.dao().clearData(config.getLogExceptionMaxKeepDay());
        FinalLogActionRequestEntity.dao().clearData(config.getLogActionRequestMaxKeepDay());
        // With keep-days 3 the cutoff is four days back, so a row 3 days old stays and one 4 days
        // old goes.
        FinalLogSqlEntity.dao().clearData(config.getLogSqlMaxKeepDay());
        FinalLogHttpEntity.dao().clearData(config.getLogHttpMaxKeepDay());
        FinalLogSeleniumEntity.dao().clearData(config.getLogSeleniumMaxKeepDay());
        FinalLogSocketMessageEntity.dao().clearData(config.getLogSocketMessageMaxKeepDay());
    }
}
