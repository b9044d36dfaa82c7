/*
 * Robolectric tests of the SDK's web screens: forum, unread count, customer service, the signed
 * chat page and account cancellation. Each test calls the SDK from the started SplashActivity,
 * uses open to pick up the activity that call launched, builds that activity from the same intent
 * and reads the address its WebView last loaded. setUp fixes the uid as mi_42, and every expected
 * query relies on it.
 */
package com.calvevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.calvevia.GameFunction;
import com.calvevia.sdk.cancellation.AndroidInterfaceWeb;
import com.calvevia.sdk.cancellation.CancellationActivity;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.customer.CustomerActivity;
import com.calvevia.sdk.customer.CustomerManager;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.SplashActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private PlatformServer server;
    private SplashActivity game;

    @Before
    public void setUp() throws Exception {
        server = Platform.server();
        game = Platform.startSdk();
        ChannelSdkManager.getInstance().getUserInfo().setUid("mi_42");
    }

    /** Opens the screen the game's call started, and gives the page it loaded. */
    private <T extends Activity> T open(Class<T> screen) {
        // Takes the next activity started from the game screen, and fails if it is a different
        // class.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String page(Activity screen) {
        // Every screen tested loads its page into a WebView with id forum_view.
        return shadowOf((WebView) screen.findViewById(R.id.forum_view)).getLastLoadedUrl();
    }

    @Test
    public void forumOpensWithTheRolesValues() throws Exception {
        GameFunction.INSTANCE.openForum(game, "Game", "r-1", "Hero One", "S1");
        // The space in the role name is sent as %20, the channel as mi and the appid as 21.
        assertEquals(UrlHome.LOGIN_URL + "?appid=21&game_name=Game&channel=mi&role_id=r-1&role_name=Hero%20One&server_name=S1",
                page(open(com.lorvinor.ChannelActivity.class)));

        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r-2");
        role.put("role_name", "Hero");
        SdkFunction.uploadRole(role);
        // Without explicit values, openForum uses the last uploaded role, and keys that role
        // lacks, here game_name and server_name, are sent as empty parameters.
        SdkFunction.openForum(game);
        assertEquals(UrlHome.LOGIN_URL + "?appid=21&game_name=&channel=mi&role_id=r-2&role_name=Hero&server_name=",
                page(open(com.lorvinor.ChannelActivity.class)));
    }

    @Test
    public void unreadForumCountComesFromTheForum() throws Exception {
        server.setUnread("mi_42", 3);
        List<String> heard = new ArrayList<>();
        SdkFunction.getBBSNum((unread, num) -> heard.add(unread + " " + num));
        Platform.await(() -> !heard.isEmpty());
        assertEquals("true 3", heard.get(0));
        String query = server.received("/v1/notice/gameRedPointStatus").get(0).query;
        // The count request is signed with a separate forum key over the channel, game and package
        // ids and the uid.
        assertEquals(Platform.signed("channel_id=5&game_appid=21&package_id=1&uid=mi_42", "YOUR_FORUM_SIGN_KEY"), query);
    }

    @Test
    public void customerServiceLoadsTheInitAddressWithTheVisitor() throws Exception {
        // With the stored address cleared, the screen shows the tip view while the address is
        // fetched.
        CustomerManager.getInstance().setUrl("");
        HashMap<String, String> user = new HashMap<>();
        user.put("role_name", "Hero One >_<");
        SdkFunction.setUnicorn(game, user, "Service");
        CustomerActivity screen = open(CustomerActivity.class);
        View tip = screen.findViewById(R.id.forum_tv_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        Platform.await(() -> !CustomerManager.getInstance().getUrl().isEmpty());

        tip.performClick();
        // Clicking the tip starts the load, and 300 ms of looper time lets it run.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(300));
        Uri page = Uri.parse(page(screen));
        assertEquals(server.base() + "/customer/index.html", page.buildUpon().clearQuery().build().toString());
        // visitor_id is the uid and visitor_name the role_name, read back after percent-decoding.
        assertEquals("21 mi_42 Hero One >_<", page.getQueryParameter("game_appid") + " " + page.getQueryParameter("visitor_id")
                + " " + page.getQueryParameter("visitor_name"));
        // extra carries the whole user map as JSON, Base64-encoded.
        assertEquals("{\"role_name\":\"Hero One >_<\"}", new String(Base64.decode(page.getQueryParameter("extra"), Base64.DEFAULT)));
    }

    @Test
    public void chatWebIsSignedWithTheGivenKey() throws Exception {
        SdkFunction.startChatWeb(game, "http://127.0.0.1/chat", "chat-key", "Chat");
        // The query is the sorted ids and uid, signed with the key passed in rather than the SDK
        // key.
        assertEquals("http://127.0.0.1/chat?" + Platform.signed("channel_id=5&game_appid=21&package_id=1&uid=mi_42", "chat-key"),
                page(open(com.lorvinor.ChannelActivity.class)));
    }

    @Test
    public void cancellationLoadsTheRoleAndItsSuccessClosesWith997() throws Exception {
        List<Integer> codes = new ArrayList<>();
        ChannelListenerContainer.getInstance().setListener((code, msg, data) -> codes.add(code));
        SdkFunction.openCancellation(game, new JSONObject().put("role_name", "Hero").put("level", "30")
                .put("server_id", "7").put("server_name", "S7").put("extend", "x"));
        CancellationActivity screen = open(CancellationActivity.class);
        // Parameters are unsorted and appear in the order shown, with uid, game_id and channel
        // added.
        assertEquals(CancellationActivity.url + "?uid=mi_42&role_name=Hero&level=30&server_id=7&server_name=S7&game_id=21&channel=mi&extend=x",
                page(screen));

        WebView web = screen.findViewById(R.id.forum_view);
        ((AndroidInterfaceWeb) shadowOf(web).getJavascriptInterface("logoutWebview")).logoutSuccess();
        // A successful cancellation sends 997 to the listener and closes the screen.
        assertEquals(List.of(997), codes);
        assertTrue(screen.isFinishing());
    }
}
