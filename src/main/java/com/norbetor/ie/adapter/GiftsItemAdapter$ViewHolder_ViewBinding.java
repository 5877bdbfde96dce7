/*
 * Wires the views of a gift grid cell into its holder's fields through ButterKnife, and clears
 * them again on unbind. Each field is looked up by id in the inflated cell and checked against the
 * expected widget type.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class GiftsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftsItemAdapter.ViewHolder target;

  @UiThread
  public GiftsItemAdapter$ViewHolder_ViewBinding(GiftsItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", RelativeLayout.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvFlag'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", ImageView.class);
    target.ivGiftGold = Utils.findRequiredViewAsType(source, R.id.gift_gold_tv, "field 'ivGiftGold'", TextView.class);
    target.gift_give = Utils.findRequiredViewAsType(source, R.id.gift_give, "field 'gift_give'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsItemAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgLayout = null;
    target.tvFlag = null;
    target.imgGift = null;
    target.ivGiftGold = null;
    target.gift_give = null;
    target.rl_content = null;
  }
}
