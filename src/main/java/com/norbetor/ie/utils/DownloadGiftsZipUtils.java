package com.norbetor.ie.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.ie.bean.GiftBean;

import java.util.List;

/**
 * Fetches the frame-animation zips of a gift list: each gift with a zip URL is downloaded and
 * extracted into its own folder (ZipDownLoaderTask, then ZipExtractorTask).
 */
public class DownloadGiftsZipUtils {

    private final Context context;
    private final List<GiftBean> gifts;

    private DownloadGiftsZipUtils(Context context, List<GiftBean> gifts) {
        this.context = context == null ? null : context.getApplicationContext();
        this.gifts = gifts;
    }

    public static DownloadGiftsZipUtils getInstance(Context context, List<GiftBean> gifts) {
        return new DownloadGiftsZipUtils(context, gifts);
    }

    public void downLoadGiftZip() {
        for (GiftBean gift : gifts) {
            if (!TextUtils.isEmpty(gift.getGiftData()) && gift.getGiftData().endsWith(".zip")) {
                new ZipDownLoaderTask(context, gift.getRequestId(), gift.getGiftData()).execute();
            }
        }
    }
}
