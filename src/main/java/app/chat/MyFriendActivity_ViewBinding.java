/*
 * Binds MyFriendActivity's back image, sliding tab layout, view pager and search field to its
 * fields, and makes the back image call back through a debouncing click listener. unbind nulls
 * those four fields, removes the click listener, and throws if called again. Only img_back is
 * stored in a field here, because it is the only view with a listener to remove later.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.norbetor.ie.R;

public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  /**
   * Holds img_back so unbind can remove its click listener.
   */
  private View view;

  @UiThread
  public MyFriendActivity_ViewBinding(MyFriendActivity target, View source) {
    this.target = target;

    // Throws if img_back is missing from the layout; the message names both the field and the back
    // method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", ViewPager.class);
    target.edt_search_text = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edt_search_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    

    target.img_back = null;
    target.tab_layout = null;
    target.view_page = null;
    target.edt_search_text = null;

    // Detaching the listener drops the reference from img_back to the activity through its click
    // handler.
    view.setOnClickListener(null);
    view = null;
    
  }
}
