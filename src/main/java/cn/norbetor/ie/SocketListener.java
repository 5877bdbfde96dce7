/*
 * A marker interface that declares no methods.
 */
package cn.norbetor.ie;

public interface SocketListener {
}
