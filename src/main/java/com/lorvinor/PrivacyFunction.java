/*
 * Keeps agreement consent as a string in a private SharedPreferences file named by FILE_CONF_NAME,
 * under the key GAME_SIGN. The value is "1" after agreePrivacy and "0" after cancelPrivacy, and no
 * value is stored before either is called.
 */
package com.lorvinor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyFunction {

    public static String FILE_CONF_NAME = "privacy_conf";

    public static String GAME_SIGN = "ProtectionAgreement";

    //false 不同意， 1 同意
    public static Boolean checkHasAgreeEnter(Activity activity) {
        SharedPreferences spPreferences = activity.getSharedPreferences(FILE_CONF_NAME, Context.MODE_PRIVATE);
        String flag = spPreferences.getString(GAME_SIGN, "0");
        // A missing key defaults to "0", so a first launch reads as not agreed; any other stored
        // string counts as agreed.
        if (flag.equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    //不同意
    public static void cancelPrivacy(Activity activity) {

        SharedPreferences spPreferences = activity.getSharedPreferences(FILE_CONF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = spPreferences.edit();
        spEditor.putString(GAME_SIGN, "0");
        spEditor.apply();
    }

    //同意
    public static void agreePrivacy(Activity activity) {
        SharedPreferences spPreferences = activity.getSharedPreferences(FILE_CONF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = spPreferences.edit();
        spEditor.putString(GAME_SIGN, "1");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a checkHasAgreeEnter call right after this already returns true.
        spEditor.apply();
    }


}
