/*
 * Config is set before onInit and onRun, and of the two actions only /user/list matches the
 * pattern; menu entries without a job are opened by loading the class the entry code names from
 * the entity package, and the client table is printed after both closes.
 */
package com.bratalin;

import com.bratalin.core.*;
import com.bratalin.database.info.FastSqlInfo;
import com.bratalin.database.interfaces.IFastSqlListener;
import com.bratalin.extjs.*;
import com.bratalin.extjs.core.FastExtEntity;
import com.bratalin.extjs.interfaces.IFastMenuListener;
import com.bratalin.http.core.FastHttpRequest;
import com.bratalin.http.interfaces.IFastHttpListener;
import com.bratalin.interfaces.IFastExceptionListener;
import com.bratalin.selenium.interfaces.IFastSeleniumListener;
import com.bratalin.socket.core.*;
import com.bratalin.socket.interfaces.*;
import com.bratalin.systemtool.*;
import com.bratalin.systemtool.entity.FinalLogSocketClientEntity;
import io.netty.channel.DefaultChannelId;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Map;

/**
 * The example that plays the host framework: starts the plug-in on the engine stand-in, reports one event of
 * each kind to what it registered, builds the menu, runs its job and prints every log table it opens.
 */
public class FastSystemToolExample {
    public static void main(String[] args) throws Exception {
        FastEngine engine = new FastEngine();
        engine.getConfig(FastSystemToolConfig.class).setLogActionRequest(true).setLogSql(true).addLogActionRequestUrlPattern("/user/*");
        new FastSystemToolWeb().onInit(engine);
        new FastSystemToolWeb().onRun(engine);

        FastOverrides overrides = engine.getOverrides();
        overrides.instances(IFastExceptionListener.class).forEach(l -> l.onException(new IllegalStateException("example")));
        engine.getInterceptors().runAfter(new FastAction("/user/list", Map.of("page", 1)));
        engine.getInterceptors().runAfter(new FastAction("/order/list", Map.of("page", 1)));
        overrides.instances(IFastSqlListener.class).forEach(l -> l.onRunSql(new FastSqlInfo("select * from user where id = ?", 7)));
        overrides.instances(IFastHttpListener.class).forEach(l -> l.onHttpResponse(new FastHttpRequest("/api", "POST", Map.of("q", 1)), "ok"));
        overrides.instances(IFastSeleniumListener.class).forEach(l -> l.onWebDriverEvent("navigate", "/home", "example page"));
        FastWebSocket webSocket = new FastWebSocket(new EmbeddedChannel(DefaultChannelId.newInstance()));
        for (IFastWebSocketServerListener listener : overrides.instances(IFastWebSocketServerListener.class)) {
            listener.onOpen(webSocket, null);
            listener.onMessage(webSocket, "web hello");
            webSocket.send("web reply");
        }
        FastTcpSocket tcpSocket = new FastTcpSocket(new EmbeddedChannel(DefaultChannelId.newInstance()));
        for (IFastTcpSocketServerListener listener : overrides.instances(IFastTcpSocketServerListener.class)) {
            listener.onOpen(tcpSocket);
            listener.onMessage(tcpSocket, "tcp hello");
            tcpSocket.send("tcp reply");
        }

        FastMenuInfo menu = new FastMenuInfo("menu");
        overrides.instances(IFastMenuListener.class).forEach(l -> l.onBuildMenu(menu));
        for (FastMenuInfo entry : menu.children.get(0).children) {
            System.out.println("== " + entry.text);
            if (entry.job != null) {
                entry.job.run();
            } else {
                // The admin screen opens an entry by its entity code.
                Class<?> entityClass = Class.forName("com.bratalin.systemtool.entity." + entry.entityCode);
                ((FastExtEntity<?>) overrides.singleInstance(entityClass)).showList(1, 20).getList().forEach(System.out::println);
            }
        }
        overrides.instances(IFastWebSocketServerListener.class).forEach(l -> l.onClose(webSocket, null, 1000));
        overrides.instances(IFastTcpSocketServerListener.class).forEach(l -> l.onClose(tcpSocket, null));
        System.out.println("== socket clients after close: " + FinalLogSocketClientEntity.dao().showList(1, 20).getList());
        System.out.println("== notices: " + FastExtHelper.takeWaitInfos());
    }
}
