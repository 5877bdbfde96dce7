/*
 * Tears down a socket session held by one object that is both the connection delegate and socket
 * listener. release() drops the delegate, empties the shared cache, sets the global released flag,
 * then calls closeConnection() and finally stops the connector, so the socket closes before its
 * connector stops.
 */
package com.calnovia.socket;

import cn.norbetor.ie.ChannelListener;
import cn.norbetor.ie.Connector;
import cn.norbetor.ie.ConnectionDelegate;
import cn.norbetor.ie.SocketClient;
import cn.norbetor.ie.SocketConfig;
import cn.norbetor.ie.SocketListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Function : 链接
 */
public final class SocketConnection implements ConnectionDelegate, SocketListener {

  private Connector connector;

  private SocketClient socketClient;

  private ConnectionDelegate delegate;

  private ChannelListener channelListener;

  private ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

  /**
   * Removes the channel listener from the pipeline before closing the client; any exception during
   * removal or close is swallowed.
   */
  public void closeConnection() {
    try {
      if (socketClient != null) {
        if (channelListener != null) {
          socketClient.getPipeline().remove(channelListener);
          channelListener = null;
        }
        socketClient.close();
      }
    } catch (Exception e) {

    }
  }


  @Override
  public void release() {
    delegate = null;
    if (cache != null || !cache.isEmpty())
      cache.clear();
    SocketConfig.released = true;
    closeConnection();
    if (connector != null)
      connector.stop();
  }
}
