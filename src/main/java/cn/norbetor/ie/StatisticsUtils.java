/*
 * Records a named analytics event through MobclickAgent.onEvent for the given context.
 */
package cn.norbetor.ie;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatisticsUtils {
    public static void report(String event, Context context) {
        MobclickAgent.onEvent(context, event);
    }
}
