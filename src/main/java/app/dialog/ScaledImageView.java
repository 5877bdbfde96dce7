/*
 * Image view that replaces its measured size with a fixed thumbnail box chosen from the ratio of
 * the offered width and height. Shapes whose integer ratio is above 2 get a fixed box of 141×56 dp
 * (wide) or 56×141 dp (tall). All other shapes get a height of 112 dp with the width scaled to
 * match.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;

public class ScaledImageView extends AppCompatImageView {
    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width=MeasureSpec.getSize(widthMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
        // A zero dimension keeps the size set by super.onMeasure and avoids dividing by zero in
        // the ratio checks below.
        if (width==0 || height==0){
            return;
        }
        //处理超宽图片
        LogUtil.debug("davi","width "+width+" height "+height);
        if (width>height ){
            // This uses integer division: 250×100 gives 2 and is treated as normal, so the wide
            // case needs the width to be at least three times the height.
            if ((width/height) >2){
                    //为超宽图片
                    setScaleType(ScaleType.CENTER_CROP);
                    LogUtil.debug("davi","超宽图");
                    width=DpPxConversion.getInstance().dp2px(getContext(),141);
                    height=DpPxConversion.getInstance().dp2px(getContext(),56);
            }else {
                //正常图
                setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi","1正常图");
                int w1= DpPxConversion.getInstance().dp2px(getContext(),112);
                LogUtil.debug("davi","actualHeight "+w1);
                // Width is scaled to keep the ratio: for 200×100, if 112 dp converts to 224 px,
                // the width becomes 200×224/100 = 448 px.
                w1= (int) ((width*1.0*w1)/height);
                width=w1;
                height=DpPxConversion.getInstance().dp2px(getContext(),112);
            }
        }else {
            //处理超高图片
            if ((height/width )>2){
                //为超长图片
                setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi","超长图");
                width=DpPxConversion.getInstance().dp2px(getContext(),56);
                height=DpPxConversion.getInstance().dp2px(getContext(),141);
            }else {
                //正常图
                setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi","2正常图");
                int h1=DpPxConversion.getInstance().dp2px(getContext(),112);    //实际
                // Same proportional rule for tall shapes. A square also lands in this branch and
                // ends as a 112×112 dp box.
                width= (int) (h1*width*1.0/height);
                height=DpPxConversion.getInstance().dp2px(getContext(),112);
                LogUtil.debug("davi","actualHeight "+h1);
            }
        }
        LogUtil.debug("davi","实际width "+width+" height "+height);
        // The computed size replaces the one set by super.onMeasure; the spec mode is never
        // consulted.
        setMeasuredDimension(width,height);
    }



}
