package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.norbetor.ie.bs;
import cn.norbetor.ie.bu;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OftenLanguageBean;

import java.util.List;

/**
 * 常用语音列表 适配器
 */
public class OftenVoiceCustomAdapter extends bs<OftenLanguageBean, bu> {
	private Activity activity;
	public OftenVoiceCustomAdapter(@Nullable List<OftenLanguageBean> data, Activity activity) {
		super(R.layout.often_voice_rv_custom_item, data);
		this.activity=activity;
	}
	
	@Override
	protected void convert(bu helper, OftenLanguageBean item) {
		helper.O000000o(R.id.content, item.getNote());
		// The duration gets an "s" suffix, so a time of 12 displays as "12s".
		helper.O000000o(R.id.tv_time, item.getTime()+"s");
		// Both text views switch color together, so content and duration always match the
		// selection.
		helper.O00000oO(R.id.content, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));
		helper.O00000oO(R.id.tv_time, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));
		
		// Selection picks the background and the sel_check_1 or sel_check_2 icon. Status alone
		// sets the flags: "0" passes true for iv_wait_ing and false for iv_select, "1" the
		// reverse.
		if (item.isSelected()) {
			// getStatus() must not be null, since equals is called on it.
			if (item.getStatus().equals("0")) {
				helper.O00000Oo(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
				helper.O00000Oo(R.id.iv_select,R.mipmap.sel_check_1);
				helper.O000000o(R.id.iv_wait_ing,true);
				helper.O000000o(R.id.iv_select,false);
			}
			if (item.getStatus().equals("1")){
				helper.O00000Oo(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
				helper.O00000Oo(R.id.iv_select,R.mipmap.sel_check_1);
				helper.O000000o(R.id.iv_wait_ing,false);
				helper.O000000o(R.id.iv_select,true);
			}
		} else {
			if (item.getStatus().equals("0")) {
				helper.O00000Oo(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
				helper.O00000Oo(R.id.iv_select,R.mipmap.sel_check_2);
				helper.O000000o(R.id.iv_wait_ing,true);
				helper.O000000o(R.id.iv_select,false);
			}
			if (item.getStatus().equals("1")){
				helper.O00000Oo(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
				helper.O00000Oo(R.id.iv_select,R.mipmap.sel_check_2);
				helper.O000000o(R.id.iv_wait_ing,false);
				helper.O000000o(R.id.iv_select,true);
			}
		}
		// The play icon follows isSelectedPlay and does not depend on selection or status.
		if (item.isSelectedPlay()){
			helper.O00000Oo(R.id.iv_play,R.mipmap.icon_say_hi_playing);
		}else {
			helper.O00000Oo(R.id.iv_play,R.mipmap.icon_say_hi_pause);
		}
		helper.O000000o(R.id.iv_play);
		helper.O000000o(R.id.iv_select);
	}
}
