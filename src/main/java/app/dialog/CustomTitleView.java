package app.dialog;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title used by the noble centre tabs.
 */
public class CustomTitleView extends SimplePagerTitleView {

    public CustomTitleView(Context context) {
        super(context);
    }
}
