/*
 * Entry activity that, when the base class calls jumpMain, opens SplashActivity and closes itself.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.lorvinor.FirstActivityBase;

import java.util.List;

public class MyFirstActivity extends FirstActivityBase {
    private List<String> permissionList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void jumpMain() {
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this activity from the back stack, so Back from the splash does not
        // return here.
        finish();
    }
}
