/*
 * Produces lowercase hex MD5 digests. deriveKey treats a null device id as empty text, and sign
 * hashes the plain concatenation of its three arguments.
 */
package cn.norbetor.ie;

import java.security.MessageDigest;

/**
 * Signs web-page links: key = md5(deviceId), sign = md5(uid + key + timeStamp).
 */
public class RequestSigner {
    private static final RequestSigner INSTANCE = new RequestSigner();

    public static RequestSigner getInstance() {
        return INSTANCE;
    }

    public String deriveKey(String deviceId) {
        return md5(deviceId == null ? "" : deviceId);
    }

    public String sign(String uid, String key, String timeStamp) {
        // No separators are inserted, and a null argument becomes the text "null" through string
        // concatenation.
        return md5(uid + key + timeStamp);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to the range 0 to 255 and printed as two hex digits, so a byte
            // of -1 becomes "ff" and the result is always 32 characters.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
            // rewrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
