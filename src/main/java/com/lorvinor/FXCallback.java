/*
 * Single-method callback through which FXAlertDialog reports which of its two buttons was pressed.
 */
package com.lorvinor;

public interface FXCallback {
    void onResult(boolean yes);

}
