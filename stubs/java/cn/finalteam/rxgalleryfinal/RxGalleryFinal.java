// Stand-in for RxGalleryFinal (not served): the gallery is a device, so openGallery hands the subscriber the paths queued with pick().
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.CropListener;
import cn.norbetor.ie.ImageLoaderType;
import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.RxSubscriber;

public class RxGalleryFinal {
    private static final Deque<String> picked = new ArrayDeque<>();
    static CropListener cropListener;
    private boolean multiple;
    private boolean crop;
    private int maxSize = 9;
    private RxSubscriber<?> subscriber;

    private RxGalleryFinal() {
    }

    /** Queues the files the user picks (or shoots) next. */
    public static void pick(String... paths) {
        synchronized (picked) {
            Collections.addAll(picked, paths);
        }
    }

    static String takePicked() {
        synchronized (picked) {
            return picked.poll();
        }
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal video() {
        return this;
    }

    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int size) {
        maxSize = size;
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int selectedIndex, AspectRatio... ratios) {
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxSubscriber<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /**
     * Unlike the library, this shows no picker screen. It takes up to maxSize queued paths (one
     * unless multiple). Nothing is delivered when none are queued or no subscriber is set.
     * Otherwise the result, plus the crop path for a single cropped pick, is posted on the main
     * thread.
     */
    @SuppressWarnings("unchecked")
    public void openGallery() {
        final RxSubscriber<Object> target = (RxSubscriber<Object>) subscriber;
        List<String> paths = new ArrayList<>();
        for (String path; paths.size() < (multiple ? maxSize : 1) && (path = takePicked()) != null; ) {
            paths.add(path);
        }
        if (target == null || paths.isEmpty()) {
            return;
        }
        final Object result;
        if (multiple) {
            List<MediaBean> beans = new ArrayList<>();
            for (String path : paths) {
                beans.add(new MediaBean(path));
            }
            result = new MediaSelectResult(beans);
        } else {
            result = new MediaResult(new ImageCropBean(paths.get(0)));
        }
        final boolean cropped = crop && !multiple;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNext(result);
                if (cropped && cropListener != null) {
                    cropListener.cropAfter(((MediaResult) result).getCropPath());
                }
            }
        });
    }
}
