package com.bratalin.socket.interfaces;

import com.bratalin.socket.core.FastWebSocket;
import io.netty.handler.codec.http.FullHttpRequest;

/** Stand-in for the host framework's listener of its WebSocket server. */
public interface IFastWebSocketServerListener {
    void onOpen(FastWebSocket fastWebSocket, FullHttpRequest fullHttpRequest);

    void onMessage(FastWebSocket fastWebSocket, String message);

    void onClose(FastWebSocket fastWebSocket, Throwable throwable, int code);
}
