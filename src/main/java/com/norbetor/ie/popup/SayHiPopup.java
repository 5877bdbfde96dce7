/*
 * A centered confirm popup with cancel and OK buttons. Both buttons dismiss it, and OK then calls
 * clickMatch if a listener was set with setOnClickMatchListener. The listener is checked only at
 * click time, so it can be set at any point before OK is tapped.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetor.ie.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SayHiPopup extends CenterPopupView {
    /**
     * Optional callback; when it is null, OK only closes the popup.
     */
    private OnClickMatchListener mlistener;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    public SayHiPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // dismiss runs first, so the callback fires while the popup is already closing.
                dismiss();
                if (mlistener != null) {
                    mlistener.clickMatch();
                }
                break;
        }
    }


    public void setOnClickMatchListener(OnClickMatchListener onClickMatchListener) {
        mlistener = onClickMatchListener;
    }

    private void initView() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.say_hi_popup;
    }

    /**
     * Implemented by the caller to react when the user confirms with OK.
     */
    public interface OnClickMatchListener {
        void clickMatch();
    }
}
