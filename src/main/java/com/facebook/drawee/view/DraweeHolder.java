package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import cn.norbetor.ie.CallbackDrawable;
import cn.norbetor.ie.ControllerEventTracker;
import cn.norbetor.ie.DraweeController;
import cn.norbetor.ie.DraweeHierarchy;
import cn.norbetor.ie.DrawableCallback;
import cn.norbetor.ie.FLog;
import cn.norbetor.ie.Preconditions;
import cn.norbetor.ie.ToStringHelper;

import javax.annotation.Nullable;

/**
 * Holds a drawee hierarchy and its controller, and attaches or detaches the controller
 * depending on the holder's attach state and the visibility of the top-level drawable.
 */
public class DraweeHolder<DH extends DraweeHierarchy>
    implements DrawableCallback {

  // whether the controller is currently attached
  private boolean mIsControllerAttached = false;
  // whether the holder is currently attached
  private boolean mIsHolderAttached = false;
  // whether top-level drawable is visible
  private boolean mIsTopLevelDrawableVisible = true;

  private @Nullable DraweeController mController = null;
  private DH mHierarchy;

  /**
   * Each state change records an event here, and toString prints the recorded history, so the
   * onDraw log shows how the holder got into its state.
   */
  private final ControllerEventTracker mEventTracker = ControllerEventTracker.newInstance();

  /**
   * Creates a drawee holder for the specified hierarchy that may be null.
   */
  public DraweeHolder(@Nullable DH hierarchy) {
    // A null hierarchy leaves mHierarchy unset until setHierarchy is called; until then
    // getTopLevelDrawable returns null and getHierarchy fails its not-null check.
    if (hierarchy != null) {
      setHierarchy(hierarchy);
    }
  }

  /**
   * Creates a new drawee holder for the given hierarchy and calls {@link #init(Context)}.
   */
  public static <DH extends DraweeHierarchy> DraweeHolder<DH> create(
      @Nullable DH hierarchy,
      Context context) {
    DraweeHolder<DH> holder = new DraweeHolder<DH>(hierarchy);
    holder.init(context);
    return holder;
  }

  /**
   * Hook for subclasses; does nothing here.
   */
  public void init(Context context) {
    // do nothing
  }

  /**
   * Sets the holder as attached.
   *
   * <p>This will notify the controller that it should attach.
   */
  public void onHolderAttach() {
    mEventTracker.recordEvent(ControllerEventTracker.Event.ON_HOLDER_ATTACH);
    mIsHolderAttached = true;
    reconcileAttachState();
  }

  /**
   * Sets the holder as detached.
   *
   * <p>This will notify the controller that it should detach.
   */
  public void onHolderDetach() {
    mEventTracker.recordEvent(ControllerEventTracker.Event.ON_HOLDER_DETACH);
    mIsHolderAttached = false;
    reconcileAttachState();
  }

  /**
   * Forwards the touch event to the controller if it is valid.
   */
  public boolean onTouchEvent(MotionEvent event) {
    if (isControllerValid()) {
      return mController.onTouchEvent(event);
    }
    return false;
  }

  @Override
  public void onVisibilityChanged(boolean isVisible) {
    // The same visibility reported twice is ignored, so no duplicate show or hide event is
    // recorded and the attach state is not reconciled again.
    if (mIsTopLevelDrawableVisible == isVisible) {
      return;
    }
    mEventTracker.recordEvent(
        isVisible ?
            ControllerEventTracker.Event.ON_DRAWABLE_SHOW :
            ControllerEventTracker.Event.ON_DRAWABLE_HIDE);
    mIsTopLevelDrawableVisible = isVisible;
    reconcileAttachState();
  }

  @Override
  public void onDraw() {
    if (mIsControllerAttached) {
      return; // nothing to do
    }
    FLog.log(
        ControllerEventTracker.class,
        "%x: Draw requested for a non-attached controller %x. %s",
        System.identityHashCode(this),
        System.identityHashCode(mController),
        this.toString());
    // A draw while detached means attach or visibility callbacks were missed; forcing both flags
    // true attaches the controller for the drawable being drawn.
    mIsHolderAttached = true;
    mIsTopLevelDrawableVisible = true;
    reconcileAttachState();
  }

  private void setDrawableCallback(@Nullable DrawableCallback callback) {
    Drawable topLevelDrawable = getTopLevelDrawable();
    if (topLevelDrawable instanceof CallbackDrawable) {
      ((CallbackDrawable) topLevelDrawable).setDrawableCallback(callback);
    }
  }

  /**
   * Sets the controller.
   *
   * <p> If a controller previously existed it will be detached. If this drawee holder is
   * attached, the new controller will be attached as well.
   */
  public void setController(@Nullable DraweeController controller) {
    // Detach before swapping so the old controller gets onDetach while it still holds the
    // hierarchy; reattaching afterwards gives the new controller onAttach.
    boolean wasAttached = mIsControllerAttached;
    if (wasAttached) {
      detachController();
    }
    // clear the existing controller if valid
    if (isControllerValid()) {
      // Only a controller still bound to this holder's hierarchy is unbound; one already rebound
      // elsewhere is left alone.
      mEventTracker.recordEvent(ControllerEventTracker.Event.ON_CLEAR_OLD_CONTROLLER);
      mController.setHierarchy((DraweeHierarchy) null);
    }
    mController = controller;
    if (mController != null) {
      mEventTracker.recordEvent(ControllerEventTracker.Event.ON_SET_CONTROLLER);
      mController.setHierarchy(mHierarchy);
    } else {
      mEventTracker.recordEvent(ControllerEventTracker.Event.ON_CLEAR_CONTROLLER);
    }
    if (wasAttached) {
      attachController();
    }
  }

  /**
   * Returns the controller currently set to this holder.
   */
  public @Nullable DraweeController getController() {
    return mController;
  }

  /**
   * Sets a new hierarchy and passes it to the controller if the controller was valid.
   */
  public void setHierarchy(DH hierarchy) {
    mEventTracker.recordEvent(ControllerEventTracker.Event.ON_SET_HIERARCHY);
    // Validity must be read before mHierarchy changes, because afterwards the controller's
    // hierarchy no longer matches.
    boolean isControllerValid = isControllerValid();
    // Unregister from the old top-level drawable so its visibility changes stop reaching this
    // holder.
    setDrawableCallback(null);
    mHierarchy = Preconditions.checkNotNull(hierarchy);
    Drawable drawable = mHierarchy.getTopLevelDrawable();
    // Syncs the visibility flag to the new drawable before registering for its callbacks; a null
    // drawable counts as visible.
    onVisibilityChanged(drawable == null || drawable.isVisible());
    setDrawableCallback(this);
    if (isControllerValid) {
      mController.setHierarchy(hierarchy);
    }
  }

  public DH getHierarchy() {
    return Preconditions.checkNotNull(mHierarchy);
  }

  /**
   * Gets the top level drawable.
   */
  public Drawable getTopLevelDrawable() {
    return mHierarchy == null ? null : mHierarchy.getTopLevelDrawable();
  }

  /**
   * Marks the controller as attached and notifies it if it has a hierarchy.
   */
  private void attachController() {
    // Repeated attaches are no-ops, so the controller never gets onAttach twice in a row.
    if (mIsControllerAttached) {
      return;
    }
    mEventTracker.recordEvent(ControllerEventTracker.Event.ON_ATTACH_CONTROLLER);
    mIsControllerAttached = true;
    // Unlike detach, attach only needs the controller to have some hierarchy, not this holder's
    // one.
    if (mController != null && mController.getHierarchy() != null) {
      mController.onAttach();
    }
  }

  /**
   * Marks the controller as detached and notifies it if it is valid.
   */
  private void detachController() {
    // Repeated detaches are no-ops, so onDetach is never sent twice in a row.
    if (!mIsControllerAttached) {
      return;
    }
    mEventTracker.recordEvent(ControllerEventTracker.Event.ON_DETACH_CONTROLLER);
    mIsControllerAttached = false;
    if (isControllerValid()) {
      mController.onDetach();
    }
  }

  /**
   * If both the holder is attached and the top-level drawable is visible, attaches the
   * controller; otherwise detaches it.
   */
  private void reconcileAttachState() {
    // Both conditions are required: an attached holder whose drawable is hidden still detaches the
    // controller.
    if (mIsHolderAttached && mIsTopLevelDrawableVisible) {
      attachController();
    } else {
      detachController();
    }
  }

  @Override
  public String toString() {
    return ToStringHelper.of(this)
        .add("controllerAttached", mIsControllerAttached)
        .add("holderAttached", mIsHolderAttached)
        .add("drawableVisible", mIsTopLevelDrawableVisible)
        .add("events", mEventTracker.toString())
        .toString();
  }

  private boolean isControllerValid() {
    // Compares by identity: a controller that now belongs to a different hierarchy is treated as
    // if there were none.
    return mController != null && mController.getHierarchy() == mHierarchy;
  }
}
