/*
 * A centered popup that shows the out_room_popup layout, binds its views through ButterKnife when
 * created, and closes itself when the close icon is tapped. It keeps no other state and reports
 * nothing back to whoever opened it.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetor.ie.R;
import com.lxj.xpopup.core.CenterPopupView;

public class OutRoomPopup extends CenterPopupView {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    public OutRoomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        // Closing only hides this popup; no callback or result reaches the caller.
        dismiss();
    }

    private void initView() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.out_room_popup;
    }
}
