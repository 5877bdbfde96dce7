package app.chat;

import android.text.TextUtils;

import com.norbetor.ie.utils.GlideUtils;

import java.util.ArrayList;

import app.chat.media.PhotoBrowserActivity;

/**
 * Chat image preview: "picture_url" shows one image; otherwise the chat's image list kept in
 * GlideUtils is paged, opened at "PICTURE_POSITION". "picture_type" is the message item type.
 */
public class PicturePreviewActivity extends PhotoBrowserActivity {

    @Override
    protected void getBundleData() {
        String url = getIntent().getStringExtra("picture_url");
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
            position = 0;
        } else {
            urls = new ArrayList<>(GlideUtils.getInstance().getUrlLinkedHashMap().keySet());
            position = getIntent().getIntExtra("PICTURE_POSITION", 0);
        }
    }
}
