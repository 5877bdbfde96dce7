package app.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

/**
 * The album screen that PicturesActivity_ViewBinding binds: its views and its back, cancel and
 * delete handlers. The album's job is MyAlbumActivity's, which PerfectInfoActivity starts, so
 * nothing starts this screen.
 */
public class PicturesActivity extends BaseActivity {

    @BindView(R.id.my_photo_rv)
    RecyclerView rvPhoto;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll)
    LinearLayout ll;

    @Override
    public int initContentView() {
        return R.layout.activity_pictures_page;
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        finish();
    }
}
