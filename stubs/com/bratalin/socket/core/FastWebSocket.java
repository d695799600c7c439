package com.bratalin.socket.core;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's WebSocket on a netty channel: sends text frames and tells its
 * listeners of each message it sends.
 */
public class FastWebSocket {
    private final Channel channel;
    private final List<OnSendListener> listeners = new ArrayList<>();

    public FastWebSocket(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public void addListener(OnSendListener listener) {
        listeners.add(listener);
    }

    public void send(String message) {
        channel.writeAndFlush(new TextWebSocketFrame(message));
        for (OnSendListener listener : listeners) {
            listener.onSendMessage(this, message);
        }
    }

    public interface OnSendListener {
        void onSendMessage(FastWebSocket fastWebSocket, String message);
    }
}
