package cn.norbetor.ie;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A socket client with its pipeline of channel listeners.
 */
public class SocketClient {

    private final List<ChannelListener> pipeline = new CopyOnWriteArrayList<>();

    public List<ChannelListener> getPipeline() {
        return pipeline;
    }

    public void close() {
        pipeline.clear();
    }
}
