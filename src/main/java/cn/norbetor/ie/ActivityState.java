/*
 * Holds process-wide static fields that any screen can read and overwrite. The four state strings
 * start as RESUMED, the tags and the GIF and SVGA folder paths as empty strings, the two flags as
 * false, state as 1 and uploadType as 0.
 */
package cn.norbetor.ie;

/**
 * Global screen flags shared between screens, plus the gift animation folders.
 */
public class ActivityState {
    public static final String RESUMED = "resumed";
    public static final String PAUSED = "paused";
    public static String CURRENT = RESUMED;
    public static String currentState = RESUMED;
    public static String videoState = RESUMED;
    public static String activeState = RESUMED;
    public static String currentTag = "";
    public static String hiddenTag = "";
    public static String hiddenResumeTag = "";
    public static String notificationTag = "";
    public static String GIF_DIR = "";
    public static String SVGA_DIR = "";
    public static boolean isActive;
    public static boolean nearbyCallBlocked;
    public static int state = 1;
    public static int uploadType;
}
