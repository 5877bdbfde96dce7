// Stand-in for Fresco's common.internal.Preconditions (renamed into cn.norbetor.ie).
package cn.norbetor.ie;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
