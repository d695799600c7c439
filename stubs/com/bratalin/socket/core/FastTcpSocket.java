package com.bratalin.socket.core;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework's TCP socket on a netty channel: sends text and tells its listeners
 * of each message it sends.
 */
public class FastTcpSocket {
    private final Channel channel;
    private final List<OnSendListener> listeners = new ArrayList<>();

    public FastTcpSocket(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public void addListener(OnSendListener listener) {
        listeners.add(listener);
    }

    public void send(String message) {
        channel.writeAndFlush(Unpooled.copiedBuffer(message, StandardCharsets.UTF_8));
        for (OnSendListener listener : listeners) {
            listener.onSendMessage(this, message);
        }
    }

    public interface OnSendListener {
        void onSendMessage(FastTcpSocket fastTcpSocket, String message);
    }
}
