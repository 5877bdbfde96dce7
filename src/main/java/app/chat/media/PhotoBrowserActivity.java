/*
 * Shows a swipeable, full-screen sequence of images loaded from URL strings, with a
 * "current/total" counter. getBundleData builds the URL list from the intent, preferring a plain
 * string list and otherwise taking the image URL of each serialized photo item. initView attaches
 * a pager adapter that creates one ImageView per page on demand. A page listener and one direct
 * call keep the counter in step with the visible page.
 */
package app.chat.media;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the "photo_urls" images (or the album items in "urls"), opened at
 * "position". A tap closes it.
 */
public class PhotoBrowserActivity extends BaseActivity {

    /**
     * Starts empty so the adapter and counter still work when the intent carries neither extra.
     */
    protected List<String> urls = new ArrayList<>();
    protected int position;
    private TextView tvIndex;

    @Override
    public int initContentView() {
        return R.layout.activity_photo_browser;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void getBundleData() {
        super.getBundleData();
        ArrayList<String> list = getIntent().getStringArrayListExtra("photo_urls");
        // When "photo_urls" is present, any "urls" extra is ignored.
        if (list != null) {
            urls = list;
        } else if (getIntent().getSerializableExtra("urls") != null) {
            // Keeps the item order, so a given position means the same image in both forms.
            for (MyPhotoItemBean item : (List<MyPhotoItemBean>) getIntent().getSerializableExtra("urls")) {
                urls.add(item.getImage_url());
            }
        }
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView() {
        super.initView();
        tvIndex = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_photo);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Any tap on an image closes the browser.
                imageView.setOnClickListener(v -> finish());
                ImageLoader.with(PhotoBrowserActivity.this).load(urls.get(index)).into(imageView);
                // The view must be added to the container here. destroyItem removes the same
                // object, and isViewFromObject relies on them being identical.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // An out-of-range position leaves the pager on its first page, index 0.
        if (position >= 0 && position < urls.size()) {
            pager.setCurrentItem(position);
        }
        // Called directly because changing the listener-watched page is the only trigger. Opening
        // at index 0, or with a bad index, never fires onPageSelected.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int index) {
        // Converts the 0-based index for display, so index 0 of 5 images shows "1/5". An empty
        // list shows blank text instead of "1/0".
        tvIndex.setText(urls.isEmpty() ? "" : (index + 1) + "/" + urls.size());
    }
}
