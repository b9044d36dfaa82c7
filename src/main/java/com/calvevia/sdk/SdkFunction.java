/*
 * Static entry points the game calls, each forwarding to the channel plugin from ChannelSdkManager
 * or to a feature manager such as login, pay, role upload, forum, cancellation or shield checking.
 * The login(Context), login(Context, int) and accountSwitch(Context) paths share one debounce
 * clock and one in-progress flag. A call is dropped if it comes within a second of the last timed
 * attempt, or while an earlier login is still open. The flag is set here and cleared only by
 * releaseLoginLock, which must run once a login ends, or every later guarded call is refused.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Context;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.callback.ShieldListener;
import com.calvevia.sdk.cancellation.CancellationManager;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.forum.BBSMessage;
import com.calvevia.sdk.forum.ForumManager;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.pay.PayManager;
import com.calvevia.sdk.point.PointManager;
import com.calvevia.sdk.shield.ShieldManager;
import com.calvevia.sdk.upload.RoleUploadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkFunction
{
    /**
     * Debounce window in milliseconds. A gap exactly equal to it still counts as too fast, because
     * the checks use <=.
     */
    private static final int INTERVAL = 1000;
    public static final int LOGIN_ACTION_SWITCH = 1;
    /**
     * Shared by every guarded entry point, so a login followed by an account switch within the
     * window rejects the switch too. lastTime starts at 0, so the first call always passes the
     * time check.
     */
    private static long currentTime;
    private static long lastTime;
    /**
     * Public and static. It is set when a guarded call gets through and is reset only by
     * releaseLoginLock.
     */
    public static boolean isLogining = false;

    public static void login(Context context) {
        currentTime = System.currentTimeMillis();
        // Example: with lastTime 10000, a call at 10800 gives a gap of 800, which is rejected
        // without moving lastTime. A call at 11001 gives 1001 and passes.
        if (currentTime - lastTime <= INTERVAL) {
            Logger.debug().i("fast click click login reject");
            return;
        }
        // lastTime is updated before the lock check, so a call rejected by the lock still restarts
        // the debounce window.
        lastTime = currentTime;
        if (isLogining) {
            Logger.debug().i("is relogin reject");
            return;
        } else {
            isLogining = true;
        }

        ChannelSdkManager.getPlugin().login(context);
    }

    public static void login() {
        // Uses the top context kept by ChannelSdkManager for callers that have none of their own.
        login(ChannelSdkManager.getInstance().getTopContext());
    }

    /**
     * Same guard as login(Context). loginAction, such as LOGIN_ACTION_SWITCH, is handed to the
     * plugin unchanged.
     */
    public static void login(Context context, int loginAction) {
        currentTime = System.currentTimeMillis();
        if (currentTime - lastTime <= INTERVAL) {
            Logger.debug().i("fast click login reject");
            return;
        }
        lastTime = currentTime;
        if (isLogining) {
            Logger.debug().i("is relogin reject");
            return;
        } else {
            isLogining = true;
        }
        ChannelSdkManager.getPlugin().login(context, loginAction);
    }

    public static void login(int loginAction) {
        login(ChannelSdkManager.getInstance().getTopContext(), loginAction);
    }

    public static Map<String, Object> getLoginData(){
        return LoginManager.getInstance().getLoginData();
    }

    public static void pay(Map payInfo) {
        // The plugin receives the raw pay info before PayManager creates the order.
        ChannelSdkManager.getPlugin().passPayInfo(payInfo);
        PayManager.getInstance().onCreaterOrder(payInfo);
    }

    public static void exit(ExitListener exitListener) {
        // When the channel config does not ask for the channel's own exit flow, onConfirm is
        // called at once on the caller's thread. exitListener must not be null on either branch.
        if(isChannelExit()){
            ChannelSdkManager.getPlugin().onExit(exitListener);
        }else{
            exitListener.onConfirm();
        }
    }

    public static void accountSwitch(Context context) {
        currentTime = System.currentTimeMillis();
        if (currentTime - lastTime <= INTERVAL) {
            Logger.debug().i("fast click login reject");
            return;
        }

        // Same order as login: the window restarts before the lock is checked.
        lastTime = currentTime;
        if (isLogining) {
            Logger.debug().i("is relogin reject");
            return;
        } else {
            isLogining = true;
        }

        ChannelSdkManager.getPlugin().accountSwitch(context);
    }

    public static void accountSwitch() {
        ChannelSdkManager.getPlugin().accountSwitch(ChannelSdkManager.getInstance().getTopContext());
    }

    public static boolean isChannelExit() {
        return Configurationer.getChannelConf().isSdkexit();
    }

    public static boolean isSupportAccountSwitch() {
        return Configurationer.getChannelConf().isAccountswitch();
    }

    public static void uploadRole(Map roleInfo) {
        RoleUploadManager.getInstance().uploadRole(roleInfo);
    }

    public static void logout() {
        ChannelSdkManager.getPlugin().logout();
    }

    public static Map<String, Object> getIdentity(){
        return ChannelSdkManager.getPlugin().getIdentityInfo();
    }

    public static String getChannelName() {
        return Configurationer.getInstance().getSdkchannel();
    }

    /**
     * Call after every login or switch outcome, success or failure. Otherwise isLogining stays
     * true and every guarded call is rejected.
     */
    public static void releaseLoginLock() {
        isLogining = false;
    }

    public static void uploadPoint(JSONObject pointObject) {
        PointManager.getInstance().uploadPoint(pointObject);
    }

    public static  void realNameVerify(RealNameCallBack callBack){
        ChannelSdkManager.getPlugin().verifyRealName(callBack);
    }

    public static void jumpLeisureSubject(){
        ChannelSdkManager.getPlugin().jumpLeisureSubject();
    }

    public static boolean isNeedJump(){
        return ChannelSdkManager.getPlugin().isNeedJump();
    }

    public static void startCustomService() {
        ChannelSdkManager.getPlugin().startCustomService();
    }

    /**
     *  打开论坛
     *
     * @param mActivity  打开页面load的activity
     */
    @Deprecated
    public static void openForum(Activity mActivity){
        ForumManager.launchForum(mActivity);
    }

    /**
     * 获取未读消息和消息数量
     * @param messageListener     回调
     */
    public static void getBBSNum(BBSMessage messageListener){
        ForumManager.getBBSNum(messageListener);
    }

    /**
     * 客服
     *
     * @param activity
     * @param userMap  扩展信息
     * @param title    显示title
     */
    public static void setUnicorn(Activity activity,HashMap<String,String> userMap,String title){
        // Goes to the ChannelSdk singleton rather than to the plugin. userMap carries extra user
        // fields and title is the text shown.
        ChannelSdk.getInstance().setUnicorn(activity,userMap,title);
    }

    /**
     * 打开注销
     * @param activity
     */
    public static void openCancellation(Activity activity, JSONObject info) {
        CancellationManager.getInstance().openCancellation(activity, info);
    }

    @Deprecated
    public static String startChatting(Activity context) {
        return ChannelSdk.getInstance().startChatting(context);
    }

    /***
     *  启动客服
     * @param context
     * @param userid    用户名
     * @param nickname  昵称
     * @param staffGroup 客服组id
     */
    public static String startChatting(Activity context,String userid,String nickname,String staffGroup) {
        // The String result is whatever ChannelSdk returns for this session start.
        return ChannelSdk.getInstance().startChatting(context,userid,nickname,staffGroup);
    }

    /**
     * 启动内部web
     * @param activity
     */
    public static void startChatWeb(Activity activity, String api, String key,String title) {
        ChannelSdk.getInstance().startChatWeb(activity,api,key,title);
    }

    public static void checkShield(String content, ShieldListener shieldListener) {
        ShieldManager.getCheckString(content, shieldListener);
    }
}
