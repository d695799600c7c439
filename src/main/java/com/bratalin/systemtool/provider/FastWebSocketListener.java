/*
 * Logs the lifecycle and traffic of incoming WebSocket connections into two persisted entities:
 * one client row per connection, keyed by the channel's short id, and one message row per text
 * received or sent. onOpen adds this listener to the socket, so that outgoing messages reach
 * onSendMessage, and then pushes the client row; onClose deletes that row by the same key. Both
 * message callbacks save a row and prune old rows only when the save succeeds. Every callback
 * returns early when the socket, its channel or the channel id is null.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.annotation.AFastClassFind;
import com.bratalin.core.BrataLin;
import com.bratalin.socket.core.FastWebSocket;
import com.bratalin.socket.interfaces.IFastWebSocketServerListener;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogSocketClientEntity;
import com.bratalin.systemtool.entity.FinalLogSocketMessageEntity;

import io.netty.handler.codec.http.FullHttpRequest;

@AFastClassFind("com.bratalin.socket.FastSocketServerConfig")
public class FastWebSocketListener implements IFastWebSocketServerListener, FastWebSocket.OnSendListener {
    @Override
    public void onOpen(FastWebSocket fastWebSocket, FullHttpRequest fullHttpRequest) {
        if (fastWebSocket == null || fastWebSocket.getChannel() == null || fastWebSocket.getChannel().id() == null) {
            return;
        }

        // register to be notified of messages sent through this socket
        fastWebSocket.addListener(this);

        FinalLogSocketClientEntity finalLogSocketClientEntity = FinalLogSocketClientEntity.newInstance();
        // The channel's short id text is the key that links this client row to onClose's delete
        // and to every message row of the connection.
        finalLogSocketClientEntity.set("socketCode", fastWebSocket.getChannel().id().asShortText());
        finalLogSocketClientEntity.set("socketClientUrl",
                fastWebSocket.getChannel().remoteAddress().toString());
        finalLogSocketClientEntity.set("socketType", "WebSocket-In-Client [SelfServer]");
        // The state starts as Closed and is overwritten in order, so Active wins: an open, active
        // channel ends as Active, and an open, inactive one ends as Open.
        finalLogSocketClientEntity.set("socketState", "Closed");
        if (fastWebSocket.getChannel().isOpen()) {
            finalLogSocketClientEntity.set("socketState", "Open");
        }
        if (fastWebSocket.getChannel().isActive()) {
            finalLogSocketClientEntity.set("socketState", "Active");
        }
        finalLogSocketClientEntity.push("socketCode");
    }

    @Override
    public void onMessage(FastWebSocket fastWebSocket, String message) {
        if (fastWebSocket == null || fastWebSocket.getChannel() == null || fastWebSocket.getChannel().id() == null) {
            return;
        }

        // A null message is logged as an empty string, so the replace call below cannot throw.
        if (message == null) {
            message = "";
        }

        FinalLogSocketMessageEntity finalLogSocketMessageEntity =
                FinalLogSocketMessageEntity.newInstance();
        finalLogSocketMessageEntity.set("socketCode", fastWebSocket.getChannel().id().asShortText());
        finalLogSocketMessageEntity.set("socketClientUrl", fastWebSocket.getChannel().remoteAddress().toString());
        finalLogSocketMessageEntity.set("socketType", "WebSocket-In-Client [SelfServer]");
        // This label marks the row as received, which separates it from the rows that
        // onSendMessage writes.
        finalLogSocketMessageEntity.set("socketMessageType", "收到消息");
        // Backslashes are doubled before storing; for example a\b is stored as a\\b.
        finalLogSocketMessageEntity.set("socketMessage", message.replace("\\", "\\\\"));
        // Pruning runs only after a successful save, and the keep-day limit is read from the
        // system-tool config on each call.
        if (finalLogSocketMessageEntity.save()) {
            finalLogSocketMessageEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogSocketMessageMaxKeepDay());
        }
    }

    @Override
    public void onClose(FastWebSocket fastWebSocket, Throwable throwable, int code) {
        if (fastWebSocket == null || fastWebSocket.getChannel() == null || fastWebSocket.getChannel().id() == null) {
            return;
        }
        // A new entity with only socketCode set is enough to delete the client row pushed in
        // onOpen.
        FinalLogSocketClientEntity finalLogSocketClientEntity = FinalLogSocketClientEntity.newInstance();
        finalLogSocketClientEntity.set("socketCode", fastWebSocket.getChannel().id().asShortText());
        finalLogSocketClientEntity.delete("socketCode");
    }

    /**
     * Runs for outgoing messages because onOpen added this listener to the socket. It mirrors
     * onMessage but labels the row as sent.
     */
    @Override
    public void onSendMessage(FastWebSocket fastWebSocket, String message) {
        if (fastWebSocket == null || fastWebSocket.getChannel() == null || fastWebSocket.getChannel().id() == null) {
            return;
        }

        if (message == null) {
            message = "";
        }

        FinalLogSocketMessageEntity finalLogSocketMessageEntity =
                FinalLogSocketMessageEntity.newInstance();
        finalLogSocketMessageEntity.set("socketCode", fastWebSocket.getChannel().id().asShortText());
        finalLogSocketMessageEntity.set("socketClientUrl", fastWebSocket.getChannel().remoteAddress().toString());
        finalLogSocketMessageEntity.set("socketType", "WebSocket-In-Client [SelfServer]");
        finalLogSocketMessageEntity.set("socketMessageType", "发送消息");
        finalLogSocketMessageEntity.set("socketMessage", message.replace("\\", "\\\\"));
        if (finalLogSocketMessageEntity.save()) {
            finalLogSocketMessageEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogSocketMessageMaxKeepDay());
        }
    }
}
