package cn.norbetor.ie;

/**
 * Keeps a connection going until stopped.
 */
public class Connector {

    private volatile boolean running = true;

    public void stop() {
        running = false;
    }
}
