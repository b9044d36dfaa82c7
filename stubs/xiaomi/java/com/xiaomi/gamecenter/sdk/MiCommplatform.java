/*
 * Stand-in for Xiaomi's game SDK (a sign-in and billing service that cannot be had here): only the
 * members the plug-in calls. Login answers with the account the run gives it, pay answers unpaid
 * unless a test sets another code, exit answers with the code the run sets (10001, confirm, by
 * default). Each answer comes at once on the calling thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_CANCEL = -12;
    public static final int LOGIN_FAIL = -102;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = -18003;
    public static final int PAY_CANCEL = -18004;
    public static final int EXIT_CONFIRM = 10001;

    private static MiCommplatform instance;
    private MiAccountInfo account;
    private int loginCode = LOGIN_FAIL;
    private int payCode = PAY_FAIL;
    private int exitCode = EXIT_CONFIRM;
    private MiBuyInfo lastBuyInfo;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /** The account the next logins answer with; null makes them fail. */
    public void setAccount(MiAccountInfo account) {
        this.account = account;
        this.loginCode = account == null ? LOGIN_FAIL : LOGIN_SUCCESS;
    }

    /** Answers the next logins with this code instead, e.g. LOGIN_CANCEL. */
    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    /** Only a test sets this: without it every payment stays unpaid. */
    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    /** The player accepted the privacy terms; nothing here depends on it. */
    public void onUserAgreed(Activity activity) {
    }

    /**
     * No Xiaomi sign-in screen opens here, unlike the real SDK; the code comes from setAccount or
     * setLoginCode.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, loginCode == LOGIN_SUCCESS ? account : null);
    }

    /**
     * Unlike the real SDK, no payment screen opens for the player to confirm; buyInfo is only kept
     * for getLastBuyInfo.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
