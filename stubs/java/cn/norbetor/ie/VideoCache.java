// Stand-in for the video cache proxy (danikula videocache style, not served), under the name the app imports: plays straight from the source URL, so there is nothing to preload.
package cn.norbetor.ie;

import android.content.Context;

public class VideoCache {

    public VideoCache(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void preLoad(String url, int percentsToPreload) {
    }
}
