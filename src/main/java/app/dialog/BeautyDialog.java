/*
 * Bottom-anchored, undimmed panel of three 0–100 sliders that set blur, whitening and reddening
 * levels. The constructor inflates and binds the views, restores each level from PreferenceHelper
 * (defaults 0.5, 0.5 and 0.1) and moves its slider to match. One shared slider listener turns each
 * move back into a 0–1 float, stores it under the same key and reports all three levels to the
 * registered OnBeautyChangeListener. Register that listener before the user moves a slider: while
 * none is set, moves are neither stored nor reported.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.R;

public class BeautyDialog extends Dialog {

    private OnBeautyChangeListener beautyListener;
    /**
     * Current levels in the 0..1 range. They are kept here so each callback can report all three
     * levels even though only one slider moved.
     */
    private float blurLevel,colorLevel,redLevel;
    @BindView(R.id.dialog_close_img)
    ImageView imgClose;
    @BindView(R.id.dialog_layout)
    LinearLayout llDialog;
    @BindView(R.id.beauty_seek_sb)
    SeekBar sbBlur;
    @BindView(R.id.white_skin_sb)
    SeekBar sbWhiteSkin;
    @BindView(R.id.red_skin_sb)
    SeekBar sbRedSkin;
    @BindView(R.id.meiyan_tv)
    TextView tvBlur;
    @BindView(R.id.close_view)
    View viewClose;

    public BeautyDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        // Views are built in the constructor rather than in onCreate, so setPanelBackground and
        // showCloseButton can be called as soon as the dialog exists.
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.beauty_dialog);
        // Binding must come after setContentView so that the annotated ids resolve in the inflated
        // layout.
        ButterKnife.bind(this);
        tvBlur.setText("磨皮");
        sbBlur.setMax(100);
        sbBlur.setOnSeekBarChangeListener(seekBarListener);

        sbWhiteSkin.setMax(100);
        sbWhiteSkin.setOnSeekBarChangeListener(seekBarListener);
        sbRedSkin.setMax(100);
        sbRedSkin.setOnSeekBarChangeListener(seekBarListener);
        
        blurLevel=PreferenceHelper.getInstance().getFloat("blur_level",0.5f);
        // A stored fraction becomes slider progress by multiplying by 100 and truncating: 0.5
        // becomes 50 and 0.1 becomes 10. setProgress fires seekBarListener, but beautyListener is
        // still null at this point, so restoring neither writes back nor notifies.
        sbBlur.setProgress((int)(blurLevel*100));

        colorLevel=PreferenceHelper.getInstance().getFloat("color_level",0.5f);
        sbWhiteSkin.setProgress((int)(colorLevel*100));

        redLevel=PreferenceHelper.getInstance().getFloat("red_level",0.1f);
        sbRedSkin.setProgress((int)(redLevel*100));
        

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero leaves the screen behind the panel fully visible while the levels
        // are adjusted.
        lp.dimAmount=0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setBeautyListener(OnBeautyChangeListener beautyListener) {
        this.beautyListener = beautyListener;
    }

    @OnClick({R.id.close_view, R.id.dialog_close_img})
    public void close(){
        dismiss();
    }

    public void setPanelBackground(int res){
        llDialog.setBackgroundResource(res);
    }

    /**
     * Shows the close icon and hides the close_view area in its place; both ids route to close().
     */
    public void showCloseButton(){
        imgClose.setVisibility(View.VISIBLE);
        viewClose.setVisibility(View.INVISIBLE);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // With no listener set, the whole update is skipped, including the preference write.
            if (beautyListener!=null){
                switch (seekBar.getId()){
                    case R.id.beauty_seek_sb:
                        // Progress 37 becomes level 0.37. The matching key is written at once, so
                        // the next dialog restores this value.
                        blurLevel=progress/100f;
                        PreferenceHelper.getInstance().putFloat("blur_level",blurLevel);
                        break;
                    case R.id.white_skin_sb:
                        colorLevel=progress/100f;
                        PreferenceHelper.getInstance().putFloat("color_level",colorLevel);
                        break;
                    case R.id.red_skin_sb:
                        redLevel=progress/100f;
                        PreferenceHelper.getInstance().putFloat("red_level",redLevel);
                        break;
                }
                // Sends all three current levels, not only the one that changed.
                beautyListener.onBeautyChanged(blurLevel,colorLevel,redLevel);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public interface OnBeautyChangeListener{
        void onBeautyChanged(float blurLevel,float colorLevel,float redLevel);
    }
}
