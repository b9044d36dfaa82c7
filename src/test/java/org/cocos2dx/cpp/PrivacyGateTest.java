/*
 * Robolectric tests of the launch privacy gate: the agreement dialog and its green links, storing
 * the choice and handing on to SplashActivity, the second dialog shown after a decline, opening a
 * link in the web screen, and the SDK state once SplashActivity has started. Dialogs are read
 * through ShadowDialog.getLatestDialog, so every step checks the most recently shown dialog.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvevia.sdk.R;
import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.buggly.BugReport;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.lorvinor.ChannelActivity;
import com.lorvinor.PrivacyFunction;
import com.privevia.mi.MiPlugin;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {
    /**
     * The address the agreement's first link opens.
     */
    private static final String USER = "http://privacy.studio.example/register.html?channel=5&game=21";

    /** Link text by its start, checking each link is green. */
    private static TreeMap<Integer, String> links(Dialog dialog) {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.fx_tv_new_rule)).getText();
        TreeMap<Integer, String> links = new TreeMap<>();
        // Keys are start offsets, so toString lists the links in the order they appear in the
        // text.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            int start = text.getSpanStart(link);
            links.put(start, text.subSequence(start, text.getSpanEnd(link)).toString());
            boolean green = false;
            // Only colour spans that cover the link's first character are checked for green.
            for (ForegroundColorSpan color : text.getSpans(start, start + 1, ForegroundColorSpan.class)) {
                green |= color.getForegroundColor() == Color.GREEN;
            }
            assertTrue(green);
        }
        return links;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.fx_id_real_tip)).getText().toString();
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    @Test
    public void firstLaunchShowsTheAgreementWithItsFourLinks() {
        // On a first launch no choice is stored, so the launcher shows the agreement at once.
        Robolectric.buildActivity(MyFirstActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议与隐私政策", title(dialog));
        // Start offset of each link within the dialog text, in order.
        assertEquals("{95=《用户服务协议》, 104=《隐私保护政策》, 113=《儿童隐私保护指引》, 126=《SDK隐私政策》}",
                links(dialog).toString());
    }

    @Test
    public void agreeStoresTheChoiceAndHandsOnToSplash() {
        MyFirstActivity launcher = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        // Agreeing stores the choice, starts SplashActivity and finishes the launcher.
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_ok);
        assertTrue(PrivacyFunction.checkHasAgreeEnter(launcher));
        assertEquals(SplashActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        Dialog shown = ShadowDialog.getLatestDialog();
        MyFirstActivity again = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        // With the choice stored, no new dialog appears: the latest dialog is still the earlier
        // one, and the launcher goes straight to SplashActivity.
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // After cancelPrivacy clears the choice, the gate activity asks again; agreeing there
        // stores the choice but does not finish that activity.
        PrivacyFunction.cancelPrivacy(again);
        com.lorvinor.MyFirstActivity gate = Robolectric.buildActivity(com.lorvinor.MyFirstActivity.class).setup().get();
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_ok);
        assertTrue(PrivacyFunction.checkHasAgreeEnter(gate));
        assertFalse(gate.isFinishing());
    }

    @Test
    public void declineAsksAgainThenCancelLeavesWithNothingStored() {
        MyFirstActivity launcher = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        // Declining shows a second dialog instead of leaving.
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_next);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", title(tip));
        assertEquals("{5=《用户服务协议》, 14=《隐私保护政策》, 23=《儿童隐私保护指引》, 34=渠道《SDK隐私政策》}", links(tip).toString());
        Spanned text = (Spanned) ((TextView) tip.findViewById(R.id.fx_tv_new_rule)).getText();
        // The last colour span over the final character is gray and starts ten characters before
        // the end.
        ForegroundColorSpan[] tail = text.getSpans(text.length() - 1, text.length(), ForegroundColorSpan.class);
        assertEquals(Color.GRAY, tail[tail.length - 1].getForegroundColor());
        assertEquals(text.length() - 10, text.getSpanStart(tail[tail.length - 1]));

        // Agreeing in the second dialog goes back to the agreement. Declining twice more, in the
        // agreement and then in the second dialog, finishes the launcher with nothing stored and
        // nothing started.
        press(tip, R.id.fx_btn_realname_ok);
        assertEquals("用户协议与隐私政策", title(ShadowDialog.getLatestDialog()));
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_next);
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_next);
        assertTrue(launcher.isFinishing());
        assertFalse(PrivacyFunction.checkHasAgreeEnter(launcher));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aLinkOpensItsPageInTheWebScreen() {
        MyFirstActivity launcher = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.fx_tv_new_rule);
        Spanned text = (Spanned) content.getText();
        // Clicks the link that starts at offset 95, the agreement's first link.
        text.getSpans(95, 96, ClickableSpan.class)[0].onClick(content);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(USER, intent.getStringExtra("url"));

        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        assertEquals(USER, shadowOf((WebView) page.findViewById(R.id.forum_view)).getLastLoadedUrl());
        // The close view finishes the web screen.
        page.findViewById(R.id.juhe_iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void splashStartsTheSdkFromTheSettings() {
        // Building only SplashActivity loads the configuration, selects the channel plugin,
        // records the top context and installs the crash handler.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("21", Configurationer.getInstance().getGame_appid());
        assertEquals("5", Configurationer.getInstance().getChannel_id());
        assertTrue(ChannelSdkManager.getPlugin() instanceof MiPlugin);
        assertSame(splash, ChannelSdkManager.getInstance().getTopContext());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof BugReport);
        assertEquals("mi", SdkFunction.getChannelName());
        // Channel flags as configured: the channel handles exit, and there is no account switch,
        // no identity and no jump.
        assertTrue(SdkFunction.isChannelExit());
        assertFalse(SdkFunction.isSupportAccountSwitch());
        assertNull(SdkFunction.getIdentity());
        assertFalse(SdkFunction.isNeedJump());
    }
}
