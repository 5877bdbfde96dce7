/*
 * Declares ConnectionDelegate, an interface whose one method is release.
 */
package cn.norbetor.ie;

public interface ConnectionDelegate {

    void release();
}
