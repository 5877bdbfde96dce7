// Stand-in for the native loader of Alipay's security SDK (renamed into cn.norbetor.ie as acf): its library is not shipped, so nothing is loaded.
package cn.norbetor.ie;

public class acf {
    public static void load() {
    }
}
