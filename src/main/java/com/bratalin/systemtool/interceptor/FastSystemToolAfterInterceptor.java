/*
 * Writes one action-request row per intercepted action, with its URL and its parameters as text,
 * then prunes that table to getLogActionRequestMaxKeepDay; the prune runs only after a successful
 * save, so a failed insert deletes nothing.
 */
package com.bratalin.systemtool.interceptor;

import com.bratalin.core.BrataLin;
import com.bratalin.core.FastAction;
import com.bratalin.interfaces.IFastAfterInterceptor;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogActionRequestEntity;

/** Added by FastSystemToolWeb only for the configured URL patterns, so every action it sees is logged. */
public class FastSystemToolAfterInterceptor implements IFastAfterInterceptor {
    @Override
    public void onAfterInterceptor(FastAction action) {
        FinalLogActionRequestEntity finalLogActionRequestEntity = FinalLogActionRequestEntity.newInstance();
        finalLogActionRequestEntity.set("requestUrl", action.url());
        // String.valueOf gives {page=1} for a map holding page 1, and the text null for a null
        // map.
        finalLogActionRequestEntity.set("requestParams", String.valueOf(action.params()));
        if (finalLogActionRequestEntity.save()) {
            finalLogActionRequestEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogActionRequestMaxKeepDay());
        }
    }
}
