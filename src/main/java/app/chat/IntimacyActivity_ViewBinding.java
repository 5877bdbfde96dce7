/*
 * Binds IntimacyActivity's eleven view fields and its back-button handler to views found under a
 * given root view, and undoes both on unbind.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.sns.R;
import com.opensource.svgaplayer.SVGAImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.GiftItemView;
import app.dialog.GiftImageView;

public class IntimacyActivity_ViewBinding implements Unbinder {
    private IntimacyActivity target;
    /**
     * Kept so that unbind can remove the click listener installed on the back icon.
     */
    private View backView;

    /**
     * target is captured by the click listener below, which calls back() on it.
     */
    @UiThread
    public IntimacyActivity_ViewBinding(final IntimacyActivity target, View source) {
        this.target = target;

        View view;
        // recyclerView's id comes from com.common.sns.R, matching its @BindView; the other ids
        // come from com.norbetor.ie.R. Each lookup throws if the view is absent or of another
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewLove = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.recyclerViewLove, "field 'recyclerViewLove'", RecyclerView.class);
        target.iv_head_left = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.iv_head_left, "field 'iv_head_left'", CircleImageView.class);
        target.iv_head_right = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.iv_head_right, "field 'iv_head_right'", CircleImageView.class);
        target.tv_intim = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_intim, "field 'tv_intim'", TextView.class);
        target.tv_d = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_d, "field 'tv_d'", TextView.class);
        target.tv_center_hint = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_center_hint, "field 'tv_center_hint'", TextView.class);
        target.imgGift = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.gift_img, "field 'imgGift'", GiftImageView.class);
        target.img_svga = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
        target.img_gif = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.img_gif, "field 'img_gif'", ImageView.class);
        target.giftItemView = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
        // The description names the bound method, so a missing iv_back is reported as a failure to
        // bind back.
        view = Utils.findRequiredView(source, com.norbetor.ie.R.id.iv_back, "method 'back'");
        backView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until it
        // re-enables, so a rapid double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Throws on a second call. Otherwise it nulls all eleven fields and removes the back listener,
     * so neither this object nor the back icon holds the activity any longer.
     */
    @Override
    @CallSuper
    public void unbind() {
        IntimacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerViewLove = null;
        target.iv_head_left = null;
        target.iv_head_right = null;
        target.tv_intim = null;
        target.tv_d = null;
        target.tv_center_hint = null;
        target.imgGift = null;
        target.img_svga = null;
        target.img_gif = null;
        target.giftItemView = null;

        // Removing the listener drops the back icon's reference to the anonymous class, and with
        // it that class's hold on target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
