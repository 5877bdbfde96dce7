/*
 * Shows users as avatar tiles with a multi-select marker. Selections live in a map from adapter
 * position to item. multipleSelect toggles an entry and redraws, and getHashMap exposes the map.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.HiBean;

import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;

public class HiItemAdapter extends BaseQuickAdapter<HiBean.ListBean, BaseViewHolder> {
    /**
     * Keys are layout positions, so an entry marks a position rather than a particular user.
     */
    private HashMap<Integer, HiBean.ListBean> hashMap = new HashMap<>();

    public HiItemAdapter() {
        super(R.layout.hi_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, HiBean.ListBean item) {
        try {
            ImageLoader
                    .with(mContext)
                    .load(item.getAvatar())
                    .into((CircleImageView) helper.getView(R.id.gold_num_tv));
            // A row shows the selected icon when the map holds an entry for its current layout
            // position.
            helper.setImageResource(R.id.iv_hi_item_select, hashMap.get(helper.getLayoutPosition()) != null ? R.mipmap.icon_hi_select : R.mipmap.icon_hi_select_un);


        } catch (Exception e) {
            // Any exception during the bind is caught and printed, so one failing row does not
            // stop the list from binding.
            e.printStackTrace();
        }
    }

    /**
     * Toggles: calling twice with the same position removes the entry again. The whole list is
     * then redrawn.
     */
    public void multipleSelect(int position, HiBean.ListBean item) {
        if (hashMap.get(position) != null) {
            hashMap.remove(position);
        } else {
            hashMap.put(position, item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so the caller sees later toggles and any changes it makes reach the
     * next bind.
     */
    public HashMap<Integer, HiBean.ListBean> getHashMap() {
        return hashMap;
    }
}
