// Stand-in for Banner's (com.ms.banner, not served) click listener, under the name the app imports: told which page was tapped.
package cn.norbetor.ie;

import java.util.List;

public interface BannerClickListener {
    void onBannerClick(List datas, int position);
}
