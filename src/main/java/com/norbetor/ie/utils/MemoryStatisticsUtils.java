/*
 * Gathers device memory figures for a report. initParams puts the type, room id, total RAM and
 * available memory into one map. Total RAM comes from /proc/meminfo, and available memory comes
 * from ActivityManager. The Context given at construction is kept for the system-service lookup
 * and the size formatting.
 */
package com.norbetor.ie.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

/**
 *<p>
 * Description  内存占用统计上报
 * </p>
 */

public class MemoryStatisticsUtils {

    private Context context;

    public MemoryStatisticsUtils(Context context) {
        this.context = context;
    }

    public void memoryAStatistics(String type,String roomId){
    }

    /**
     * 组装参数
     * @return
     */
    private HashMap<String, String> initParams(String type,String roomId) {
        // Both values arrive as display strings, not numbers, e.g. "4GB" for the total.
        String totalRam =getTotalRam();
        String avaliMemory =getAvailMemory();
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("room_id",roomId);
        params.put("total_memory",totalRam);
        params.put("use_memory",avaliMemory);
        return params;
    }

    //获取当前可用内存
    private String getAvailMemory() {// 获取android当前可用内存大小
        String availMemo = "";
        try {
            // Any failure here, including a null context, is caught and leaves the result as the
            // empty string.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Formatter.formatFileSize turns the byte count into a human-readable size string for
            // the context's locale.
            availMemo = Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availMemo;
    }

    //获取手机总内存
    private String getTotalRam() {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo reads like "MemTotal: 3800000 kB". Splitting on
            // whitespace and taking element 1 yields the kilobyte count.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstLine != null) {
            // Divides kilobytes by 1024*1024 to get gigabytes, then rounds up. For example,
            // 3800000 kB / 1048576 ≈ 3.62, which gives 4.
            Float totalRamf = new Float(Float.valueOf(firstLine) / (1024 * 1024));
            totalRam = (int) Math.ceil(totalRamf.doubleValue());
        }

        // If reading or parsing failed, totalRam stays 0 and "0GB" is returned.
        return totalRam + "GB";
    }
}
