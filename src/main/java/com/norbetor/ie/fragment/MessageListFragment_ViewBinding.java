/*
 * Fills a MessageListFragment's view fields from a given root view by resource id, casting each to
 * its expected type. It also gives two views click listeners that call the fragment's
 * deletGreetPeople and searchOnClick. The constructor does every lookup at once, so a missing or
 * wrongly typed view fails when binding rather than on first use. unbind undoes this by clearing
 * every field, detaching both listeners and dropping its own references, and it may run only once
 * per instance.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;
import swb.ig.common.ad.TipTextView;

public class MessageListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MessageListFragment target;

  /**
   * Holds the delete view only so that unbind can remove the click listener attached to it below.
   */
  private View view2131296988;

  /**
   * Holds the search container only so that unbind can remove its click listener; no fragment
   * field receives this view.
   */
  private View view2131297194;

  @UiThread
  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type, and the quoted description goes into that message.
    target.titleBarAsFragment = Utils.findRequiredViewAsType(source, R.id.title_bar_as_frament, "field 'titleBarAsFragment'", RelativeLayout.class);
    // One plain lookup serves both the ivDelete field and the click listener, so the description
    // names both members for the error message.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131296988 = view;
    // Butterknife's DebouncingOnClickListener ignores clicks that follow too quickly after one it
    // has just handled, so a fast double tap calls deletGreetPeople once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletGreetPeople();
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CircleImageView.class);
    target.tvNickNameConcat = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickNameConcat'", TextView.class);
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tv_chat_number, "field 'tvChatNum'", TextView.class);
    target.rlTalkWithPeopleContain = Utils.findRequiredViewAsType(source, R.id.rl_talk_with_people_contain, "field 'rlTalkWithPeopleContain'", RelativeLayout.class);
    // Two list groups are bound: greeterRv with refreshLayout and img_no_data, and recyclerViewTwo
    // with swipeLayoutTwo and imgVideoNoData.
    target.greeterRv = Utils.findRequiredViewAsType(source, R.id.greeter_rv, "field 'greeterRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
    target.tvTitleMessage = Utils.findRequiredViewAsType(source, R.id.tv_title_message, "field 'tvTitleMessage'", TipTextView.class);
    target.rllyMessage = Utils.findRequiredViewAsType(source, R.id.rlly_message, "field 'rllyMessage'", RelativeLayout.class);
    target.tvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tvTitleVideo'", TipTextView.class);
    target.rllyVideo = Utils.findRequiredViewAsType(source, R.id.rlly_video, "field 'rllyVideo'", RelativeLayout.class);
    target.llDataTypeOne = Utils.findRequiredViewAsType(source, R.id.ll_data_type_one, "field 'llDataTypeOne'", LinearLayout.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", SwipeMenuRecyclerView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
    target.llDataTypeTwo = Utils.findRequiredViewAsType(source, R.id.ll_data_type_two, "field 'llDataTypeTwo'", LinearLayout.class);
    target.imgVideoNoData = Utils.findRequiredViewAsType(source, R.id.img_video_no_data, "field 'imgVideoNoData'", ImageView.class);
    // Only a listener is attached to this view; view2131297194 is its sole reference.
    view = Utils.findRequiredView(source, R.id.ll_message_search, "method 'searchOnClick'");
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    // A second unbind on the same instance fails here instead of touching a fragment already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above hold even if a later line throws.
    this.target = null;

    target.titleBarAsFragment = null;
    target.ivDelete = null;
    target.ivImg = null;
    target.tvNickNameConcat = null;
    target.tvChatTime = null;
    target.tvChatNum = null;
    target.rlTalkWithPeopleContain = null;
    target.greeterRv = null;
    target.refreshLayout = null;
    target.img_no_data = null;
    target.tvTitleMessage = null;
    target.rllyMessage = null;
    target.tvTitleVideo = null;
    target.rllyVideo = null;
    target.llDataTypeOne = null;
    target.recyclerViewTwo = null;
    target.swipeLayoutTwo = null;
    target.llDataTypeTwo = null;
    target.imgVideoNoData = null;

    // Removing the listeners ensures the views no longer hold callbacks that reach the fragment
    // after unbind.
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
  }
}
