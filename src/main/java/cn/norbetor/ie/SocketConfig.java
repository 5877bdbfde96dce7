package cn.norbetor.ie;

public class SocketConfig {

    /** Set once a connection has been released. */
    public static volatile boolean released;
}
