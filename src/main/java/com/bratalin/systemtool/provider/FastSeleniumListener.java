/*
 * Stores each web-driver event the selenium library reports, with its URL and content, as one
 * selenium log row, then prunes that table to getLogSeleniumMaxKeepDay if the save succeeded.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.annotation.AFastClassFind;
import com.bratalin.core.BrataLin;
import com.bratalin.selenium.interfaces.IFastSeleniumListener;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogSeleniumEntity;

/**
 * In SystemToolTest this listener is not registered when the engine's class lookup rejects every
 * name.
 */
@AFastClassFind("com.bratalin.selenium.FastSeleniumConfig")
public class FastSeleniumListener implements IFastSeleniumListener {
    @Override
    public void onWebDriverEvent(String event, String url, String content) {
        FinalLogSeleniumEntity finalLogSeleniumEntity = FinalLogSeleniumEntity.newInstance();
        finalLogSeleniumEntity.set("seleniumEvent", event);
        finalLogSeleniumEntity.set("seleniumUrl", url);
        finalLogSeleniumEntity.set("seleniumContent", content);
        if (finalLogSeleniumEntity.save()) {
            finalLogSeleniumEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogSeleniumMaxKeepDay());
        }
    }
}
