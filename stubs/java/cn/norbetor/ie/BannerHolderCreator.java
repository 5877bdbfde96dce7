// Stand-in for Banner's (com.ms.banner, not served) page-view holder, under the name the app imports: builds the view of one page.
package cn.norbetor.ie;

import android.content.Context;
import android.view.View;

public interface BannerHolderCreator<T> {
    View createView(Context context, int position, T data);
}
