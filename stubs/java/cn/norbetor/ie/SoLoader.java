// Stand-in for Facebook's com.facebook.soloader.SoLoader (renamed into cn.norbetor.ie): loads a native library by short name.
package cn.norbetor.ie;

public class SoLoader {
    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
