/*
 * Runs the app's launch under Robolectric and prints each screen and answer as it goes. The
 * launcher is set up, its agreement dialog is read and its accept button is clicked. The activity
 * that click started is then built from the recorded intent, and the SDK's state is printed. One
 * listener counts every callback, so the login and then the payment can each be awaited in turn.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvevia.sdk.Platform;
import com.calvevia.sdk.R;
import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start on this machine: the launcher under Robolectric, then the game's calls.
 * Run with: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /**
     * Buttons are TextViews too, so this also reads the button labels; an id not found in the
     * dialog gives a NullPointerException here.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        Platform.server();
        // setup() takes the activity through create, start and resume, so the agreement dialog it
        // shows is already up when getLatestDialog is read.
        MyFirstActivity launcher = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("== Screen: " + text(agreement, R.id.fx_id_real_tip));
        System.out.println(text(agreement, R.id.fx_tv_new_rule));
        System.out.println("[" + text(agreement, R.id.fx_btn_realname_next) + "]  [" + text(agreement, R.id.fx_btn_realname_ok) + "]");
        System.out.println("-> pressing " + text(agreement, R.id.fx_btn_realname_ok));
        agreement.findViewById(R.id.fx_btn_realname_ok).performClick();

        // Robolectric records the intent the click started without launching it, so the splash
        // screen is built here from that same intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        System.out.println("== Screen: " + next.getComponent().getShortClassName() + " (launcher finished: " + launcher.isFinishing() + ")");
        System.out.println("SDK runs in it: game " + Configurationer.getInstance().getGame_appid() + ", channel "
                + SdkFunction.getChannelName() + ", plug-in " + ChannelSdkManager.getPlugin().getClass().getSimpleName()
                + ", top context " + ChannelSdkManager.getInstance().getTopContext().getClass().getSimpleName());

        // The game: its listener, a login, a payment.
        AtomicInteger results = new AtomicInteger();
        // Every callback counts, success or not, so the waits below count answers rather than
        // successes: 1 after the login, 2 after the payment.
        ChannelListenerContainer.getInstance().setListener((code, msg, data) -> {
            System.out.println("game listener: code " + code + ", " + msg + ", data " + data);
            results.incrementAndGet();
        });
        // In the Xiaomi stub this account makes miLogin answer LOGIN_SUCCESS with this uid and
        // session.
        MiCommplatform.getInstance().setAccount(new MiAccountInfo("20261216", "mi-session-1"));
        Thread.sleep(1100);
        System.out.println("-> SdkFunction.login()");
        SdkFunction.login();
        Platform.await(() -> results.get() == 1);
        System.out.println("login data: " + SdkFunction.getLoginData());

        Map<String, Object> order = new HashMap<>();
        order.put("amount", "600");
        order.put("product_id", "gem_60");
        order.put("product_name", "60 gems");
        System.out.println("-> SdkFunction.pay(" + order + ")");
        // No code here calls setPayCode, so if this reaches the Xiaomi stub it answers PAY_FAIL;
        // the listener still fires and the count still reaches 2.
        SdkFunction.pay(order);
        Platform.await(() -> results.get() == 2);
        // Only miUniPay sets the last buy info, so this reads the order id the payment passed to
        // the Xiaomi stub.
        System.out.println("order billed: " + MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId());
    }
}
