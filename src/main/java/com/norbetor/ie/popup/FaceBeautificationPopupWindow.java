package com.norbetor.ie.popup;

/**
 * Description :TODO<美颜的窗口>
 */
public class FaceBeautificationPopupWindow extends BasePopupWindow {
}
