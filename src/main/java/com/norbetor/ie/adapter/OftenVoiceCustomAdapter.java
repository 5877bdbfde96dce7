/*
 * Binds each saved voice clip into often_voice_rv_custom_item. The note is the label and the
 * duration is shown with an "s" suffix. Colours and background come from the selected flag, and
 * the play icon comes from a separate play flag. Taps on the play and select icons go to the
 * adapter's child-click listener, so the owner of the list handles playback and selection.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OftenLanguageBean;

import java.util.List;

/**
 * 常用语音列表 适配器
 */
public class OftenVoiceCustomAdapter extends BaseQuickAdapter<OftenLanguageBean, BaseViewHolder> {
	private Activity activity;
	public OftenVoiceCustomAdapter(@Nullable List<OftenLanguageBean> data, Activity activity) {
		super(R.layout.often_voice_rv_custom_item, data);
		this.activity=activity;
	}
	
	@Override
	protected void convert(BaseViewHolder helper, OftenLanguageBean item) {
		helper.setText(R.id.content, item.getNote());
		// getTime() is appended as-is, so 12 shows as "12s".
		helper.setText(R.id.tv_time, item.getTime()+"s");
		helper.setTextColor(R.id.content, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));
		helper.setTextColor(R.id.tv_time, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));
		
		// Selection decides only the background (checked or _un) and the check icon (sel_check_1
		// or sel_check_2). Status decides visibility: "0" shows iv_wait_ing and hides iv_select,
		// and "1" does the reverse. A null status throws. Any other value leaves those views as
		// the recycled holder had them.
		if (item.isSelected()) {
			if (item.getStatus().equals("0")) {
				helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
				helper.setImageResource(R.id.iv_select,R.mipmap.sel_check_1);
				helper.setVisible(R.id.iv_wait_ing,true);
				helper.setVisible(R.id.iv_select,false);
			}
			if (item.getStatus().equals("1")){
				helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
				helper.setImageResource(R.id.iv_select,R.mipmap.sel_check_1);
				helper.setVisible(R.id.iv_wait_ing,false);
				helper.setVisible(R.id.iv_select,true);
			}
		} else {
			if (item.getStatus().equals("0")) {
				helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
				helper.setImageResource(R.id.iv_select,R.mipmap.sel_check_2);
				helper.setVisible(R.id.iv_wait_ing,true);
				helper.setVisible(R.id.iv_select,false);
			}
			if (item.getStatus().equals("1")){
				helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
				helper.setImageResource(R.id.iv_select,R.mipmap.sel_check_2);
				helper.setVisible(R.id.iv_wait_ing,false);
				helper.setVisible(R.id.iv_select,true);
			}
		}
		// isSelectedPlay is independent of isSelected, so a row can show the playing icon without
		// being selected.
		if (item.isSelectedPlay()){
			helper.setImageResource(R.id.iv_play,R.mipmap.icon_say_hi_playing);
		}else {
			helper.setImageResource(R.id.iv_play,R.mipmap.icon_say_hi_pause);
		}
		helper.addOnClickListener(R.id.iv_play);
		helper.addOnClickListener(R.id.iv_select);
	}
}
