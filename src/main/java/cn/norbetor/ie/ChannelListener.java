/*
 * Declares ChannelListener, an interface with no members.
 */
package cn.norbetor.ie;

public interface ChannelListener {
}
