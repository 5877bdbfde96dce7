/*
 * Callback that receives a clicked item's position and its data object.
 */
package com.norbetor.ie.popup;

public interface ItemClickHandler {
    public void onItemClicked(int pos, Object data);
}
