/*
 * Logs each HTTP response the http library reports: URL, method, parameters as text and the
 * response body go into one row, then the HTTP table is pruned to its keep-days when the save
 * worked.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.annotation.AFastClassFind;
import com.bratalin.core.BrataLin;
import com.bratalin.http.core.FastHttpRequest;
import com.bratalin.http.interfaces.IFastHttpListener;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogHttpEntity;

/**
 * SystemToolTest shows this listener not registered when the engine's class lookup rejects every
 * name.
 */
@AFastClassFind("com.bratalin.http.core.FastHttpRequest")
public class FastHttpListener implements IFastHttpListener {
    @Override
    public void onHttpResponse(FastHttpRequest request, String response) {
        FinalLogHttpEntity finalLogHttpEntity = FinalLogHttpEntity.newInstance();
        finalLogHttpEntity.set("httpUrl", request.url());
        finalLogHttpEntity.set("httpMethod", request.method());
        finalLogHttpEntity.set("httpParams", String.valueOf(request.params()));
        finalLogHttpEntity.set("httpResponse", response);
        if (finalLogHttpEntity.save()) {
            finalLogHttpEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogHttpMaxKeepDay());
        }
    }
}
