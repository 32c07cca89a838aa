/*
 * The honor-board adapter fires this callback when an entry is long-pressed.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.adapter;

/**
 * 荣誉榜条目长按监听
 */
public interface IHonorListener {
    void onLongClick();
}
