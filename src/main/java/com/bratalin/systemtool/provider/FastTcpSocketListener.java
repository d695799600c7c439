/*
 * Mirrors the TCP sockets of the socket library into two log tables, keyed by the channel's short
 * id. onOpen registers this object as the socket's send listener and writes a client row; received
 * and sent messages both go through saveMessage into message rows, pruned by keep-days after each
 * save; onClose deletes the client row with that id. onOpen has to run first, or sends are never
 * reported here.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.annotation.AFastClassFind;
import com.bratalin.core.BrataLin;
import com.bratalin.socket.core.FastTcpSocket;
import com.bratalin.socket.interfaces.IFastTcpSocketServerListener;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogSocketClientEntity;
import com.bratalin.systemtool.entity.FinalLogSocketMessageEntity;

import io.netty.channel.Channel;

/** Logs the TCP sockets of the socket library as FastWebSocketListener logs its WebSockets. */
@AFastClassFind("com.bratalin.socket.FastSocketServerConfig")
public class FastTcpSocketListener implements IFastTcpSocketServerListener, FastTcpSocket.OnSendListener {
    /**
     * Written to both tables so these rows differ from WebSocket rows, which the tests expect as
     * WebSocket-In-Client [SelfServer].
     */
    private static final String SOCKET_TYPE = "TcpSocket-In-Client [SelfServer]";

    @Override
    public void onOpen(FastTcpSocket fastTcpSocket) {
        fastTcpSocket.addListener(this);

        Channel channel = fastTcpSocket.getChannel();
        FinalLogSocketClientEntity finalLogSocketClientEntity = FinalLogSocketClientEntity.newInstance();
        // asShortText is Netty's short form of the channel id; onClose and saveMessage compute the
        // same value, so all of a socket's rows share it.
        finalLogSocketClientEntity.set("socketCode", channel.id().asShortText());
        finalLogSocketClientEntity.set("socketClientUrl", channel.remoteAddress().toString());
        finalLogSocketClientEntity.set("socketType", SOCKET_TYPE);
        // Active wins over Open and Open over Closed; a newly built EmbeddedChannel in the tests
        // gives Active.
        finalLogSocketClientEntity.set("socketState", channel.isActive() ? "Active" : channel.isOpen() ? "Open" : "Closed");
        finalLogSocketClientEntity.push("socketCode");
    }

    @Override
    public void onMessage(FastTcpSocket fastTcpSocket, String message) {
        saveMessage(fastTcpSocket.getChannel(), "收到消息", message);
    }

    @Override
    public void onClose(FastTcpSocket fastTcpSocket, Throwable throwable) {
        // A new entity holding only socketCode is enough for delete by that column; the throwable
        // is not used.
        FinalLogSocketClientEntity finalLogSocketClientEntity = FinalLogSocketClientEntity.newInstance();
        finalLogSocketClientEntity.set("socketCode", fastTcpSocket.getChannel().id().asShortText());
        finalLogSocketClientEntity.delete("socketCode");
    }

    @Override
    public void onSendMessage(FastTcpSocket fastTcpSocket, String message) {
        saveMessage(fastTcpSocket.getChannel(), "发送消息", message);
    }

    private void saveMessage(Channel channel, String socketMessageType, String message) {
        FinalLogSocketMessageEntity finalLogSocketMessageEntity = FinalLogSocketMessageEntity.newInstance();
        finalLogSocketMessageEntity.set("socketCode", channel.id().asShortText());
        finalLogSocketMessageEntity.set("socketClientUrl", channel.remoteAddress().toString());
        finalLogSocketMessageEntity.set("socketType", SOCKET_TYPE);
        finalLogSocketMessageEntity.set("socketMessageType", socketMessageType);
        // Each backslash is doubled before storing, as FastWebSocketListener does.
        finalLogSocketMessageEntity.set("socketMessage", (message == null ? "" : message).replace("\\", "\\\\"));
        if (finalLogSocketMessageEntity.save()) {
            finalLogSocketMessageEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogSocketMessageMaxKeepDay());
        }
    }
}
