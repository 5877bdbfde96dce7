/*
 * VideoView that takes whatever size its parent offers, instead of sizing itself to the video's
 * aspect ratio.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

class MeasuredVideoView extends VideoView{

  public MeasuredVideoView(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  public MeasuredVideoView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // getDefaultSize with a base of 0 returns the spec size for EXACTLY and AT_MOST, and 0 when
    // the spec is UNSPECIFIED.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));

  }


}
