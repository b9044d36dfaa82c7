/*
 * Concrete entry activity that inherits the whole agreement flow; its jumpMain override does
 * nothing once consent is given.
 */
package com.lorvinor;

import android.os.Bundle;

import java.util.List;

public class MyFirstActivity extends FirstActivityBase {
    private List<String> permissionList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void jumpMain() {
    }
}
