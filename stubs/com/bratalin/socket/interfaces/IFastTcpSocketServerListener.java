package com.bratalin.socket.interfaces;

import com.bratalin.socket.core.FastTcpSocket;

/** Stand-in for the host framework's listener of its TCP socket server. */
public interface IFastTcpSocketServerListener {
    void onOpen(FastTcpSocket fastTcpSocket);

    void onMessage(FastTcpSocket fastTcpSocket, String message);

    void onClose(FastTcpSocket fastTcpSocket, Throwable throwable);
}
