/*
 * Closes a Closeable, doing nothing for null and swallowing any IOException that close throws.
 */
package cn.norbetor.ie;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
