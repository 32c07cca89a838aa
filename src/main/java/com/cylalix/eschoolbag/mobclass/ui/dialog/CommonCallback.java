/*
 * CommonDialog reports which of its two buttons was pressed through these methods.
 */
package com.cylalix.eschoolbag.mobclass.ui.dialog;

/**
 * CommonDialog 按钮回调
 */
public interface CommonCallback {
    void onConfirm();

    void onCancle();
}
