/*
 * Plugs the system tool into the engine lifecycle. onInit always registers the exception provider
 * and the two menu providers. onRun then reads FastSystemToolConfig and adds each logging hook
 * only when its switch is on and, for HTTP, Selenium and sockets, when the engine's class lookup
 * finds the matching class name.
 */
package com.bratalin.systemtool;

import com.bratalin.core.FastEngine;
import com.bratalin.interfaces.IFastWebRun;
import com.bratalin.systemtool.interceptor.FastSystemToolAfterInterceptor;
import com.bratalin.systemtool.provider.FastBaseMenuProvider;
import com.bratalin.systemtool.provider.FastExceptionProvider;
import com.bratalin.systemtool.provider.FastHttpListener;
import com.bratalin.systemtool.provider.FastJobMenuProvider;
import com.bratalin.systemtool.provider.FastSeleniumListener;
import com.bratalin.systemtool.provider.FastSqlListener;
import com.bratalin.systemtool.provider.FastTcpSocketListener;
import com.bratalin.systemtool.provider.FastWebSocketListener;

public class FastSystemToolWeb implements IFastWebRun {

    @Override
    public void onInit(FastEngine engine) throws Exception {
        engine.getOverrides()
                .add(FastExceptionProvider.class)
                .add(FastBaseMenuProvider.class)
                .add(FastJobMenuProvider.class);
    }

    @Override
    public void onDestroy(FastEngine engine) throws Exception {

    }

    @Override
    public void onRun(FastEngine engine) throws Exception {
        // The config is read in onRun, not onInit, so whatever values it holds at this point
        // decide which hooks are added.
        FastSystemToolConfig config = engine.getConfig(FastSystemToolConfig.class);
        if (config.isLogActionRequest() && config.getLogActionRequestUrlPatterns().size() > 0) {
            // toArray copies the patterns at this moment, so patterns added to the config after
            // onRun are not in the array given to the interceptor.
            engine.getInterceptors().addAfter(FastSystemToolAfterInterceptor.class, config.getLogActionRequestUrlPatterns().toArray(new String[]{}));
        }

        if (config.isLogSql()) {
            engine.getOverrides().add(FastSqlListener.class);
        }

        // The class-name test keeps this listener out when the engine's lookup does not find the
        // HTTP request class. The Selenium and socket checks below use the same guard.
        if (config.isLogHttp() && engine.getFindClass().test("com.bratalin.http.core.FastHttpRequest")) {
            engine.getOverrides().add(FastHttpListener.class);
        }

        if (config.isLogSelenium() && engine.getFindClass().test("com.bratalin.selenium.FastSeleniumConfig")) {
            engine.getOverrides().add(FastSeleniumListener.class);
        }

        if (config.isLogSocket() && engine.getFindClass().test("com.bratalin.socket.FastSocketServerConfig")) {
            // A single socket switch adds both the web-socket and the TCP listener.
            engine.getOverrides().add(FastWebSocketListener.class).add(FastTcpSocketListener.class);
        }
    }
}
