/*
 * Under the child that MENU_TEXT names, adds one entry per log entity, labelled by getTableDetails
 * and carrying getEntityCode, which FinalLogEntity takes from the simple class name.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.extjs.FastMenuInfo;
import com.bratalin.extjs.core.FastExtEntity;
import com.bratalin.extjs.interfaces.IFastMenuListener;
import com.bratalin.systemtool.entity.FinalLogActionRequestEntity;
import com.bratalin.systemtool.entity.FinalLogExceptionEntity;
import com.bratalin.systemtool.entity.FinalLogHttpEntity;
import com.bratalin.systemtool.entity.FinalLogSeleniumEntity;
import com.bratalin.systemtool.entity.FinalLogSocketClientEntity;
import com.bratalin.systemtool.entity.FinalLogSocketMessageEntity;
import com.bratalin.systemtool.entity.FinalLogSqlEntity;

import java.util.Arrays;

/** Adds the system-log menu, with one entry for each log table that opens its entity. */
public class FastBaseMenuProvider implements IFastMenuListener {
    /**
     * FastJobMenuProvider asks for a child with this same text, and the tests expect a single
     * top-level node, so its job lands beside these entries.
     */
    public static final String MENU_TEXT = "系统日志";

    @Override
    public void onBuildMenu(FastMenuInfo menu) {
        FastMenuInfo logMenu = menu.child(MENU_TEXT);
        for (FastExtEntity<?> entity : Arrays.asList(FinalLogExceptionEntity.dao(), FinalLogActionRequestEntity.dao(),
                FinalLogSqlEntity.dao(), FinalLogHttpEntity.dao(), FinalLogSeleniumEntity.dao(),
                FinalLogSocketClientEntity.dao(), FinalLogSocketMessageEntity.dao())) {
            // For example FinalLogSqlEntity gives an entry labelled 系统SQL日志 with the code
            // FinalLogSqlEntity.
            logMenu.child(entity.getTableDetails()).entityCode = entity.getEntityCode();
        }
    }
}
