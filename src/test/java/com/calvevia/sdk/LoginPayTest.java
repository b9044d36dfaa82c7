/*
 * Robolectric tests of login, logout, exit and pay against the local platform server, with the
 * channel's platform class scripted to return chosen accounts and login, pay and exit codes. Each
 * test registers a listener that records every SDK result as its code and data, then drives
 * SdkFunction and checks those records. lastCode waits on the main looper until a new record
 * arrives. The codes checked are 1 for login, 3 for a cancelled login, 7 for logout, 4 for a paid
 * order, and 5 and 6 for failed pay outcomes.
 */
package com.calvevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {
    /**
     * Path of the platform login endpoint as the server records it.
     */
    private static final String LOGIN = "/mi/v2/user/login";
    /**
     * Each entry is {code, data} from the listener, in arrival order.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final MiCommplatform mi = MiCommplatform.getInstance();
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = Platform.server();
        Platform.startSdk();
        ChannelListenerContainer.getInstance().setListener((code, msg, data) -> results.add(new Object[]{code, data}));
        mi.setAccount(new MiAccountInfo("8848", "session-8848"));
        // By default pay fails and exit confirms, unless a test changes them.
        mi.setPayCode(MiCommplatform.PAY_FAIL);
        mi.setExitCode(MiCommplatform.EXIT_CONFIRM);
        // Past the gap SdkFunction keeps between logins.
        Thread.sleep(1100);
    }

    private int lastCode() throws InterruptedException {
        // The count is taken before waiting, so a record that already exists cannot satisfy the
        // wait. The newest code is returned.
        int seen = results.size();
        Platform.await(() -> results.size() > seen);
        return (int) results.get(results.size() - 1)[0];
    }

    @Test
    public void loginGivesThePlatformUser() throws Exception {
        // The server is shared across tests and keeps earlier requests, so get(before) is this
        // test's login request.
        int before = server.received(LOGIN).size();
        SdkFunction.login();
        assertEquals(1, lastCode());
        // The channel uid 8848 comes back as mi_8848 in the result data, the stored login data and
        // the user info alike.
        assertEquals("mi_8848", ((Map<?, ?>) results.get(0)[1]).get("uid"));
        assertEquals("mi_8848", SdkFunction.getLoginData().get("uid"));
        assertEquals("mi_8848", ChannelSdkManager.getInstance().getUserInfo().getUid());
        assertFalse(SdkFunction.isLogining);

        Map<String, String> sent = server.received(LOGIN).get(before).params();
        assertEquals("8848", sent.get("uid"));
        assertEquals("session-8848", sent.get("session"));
        assertEquals("21", sent.get("game_appid"));
        assertEquals("3.4.5", sent.get("channel_sdk_version"));
        assertNotNull(server.received(LOGIN).get(before).headInfo);
        // A successful login also posts an activation record of type 0.
        assertTrue(server.received("/logstores/activation/track").stream()
                .anyMatch(r -> r.body.contains("\"type\":0")));
    }

    @Test
    public void cancelReleasesTheLockAndAFastSecondCallIsRejected() throws Exception {
        mi.setLoginCode(-12);
        // With login code -12 the SDK reports 3 without any wait and clears isLogining.
        SdkFunction.login(ChannelSdkManager.getInstance().getTopContext());
        assertEquals(3, results.get(0)[0]);
        assertFalse(SdkFunction.isLogining);

        // Both calls fall inside the gap after the cancelled login, so neither adds a result.
        SdkFunction.login(1);
        SdkFunction.login(1);
        assertEquals(1, results.size());
        // Waiting past the gap lets the next login through with a fresh account.
        Thread.sleep(1100);
        mi.setAccount(new MiAccountInfo("9", "s"));
        SdkFunction.login(1);
        assertEquals(1, lastCode());
        assertEquals(2, results.size());
    }

    @Test
    public void logoutGivesSeven() throws Exception {
        SdkFunction.logout();
        // Logout reports 7 with no wait on the looper.
        assertEquals(7, results.get(0)[0]);
    }

    @Test
    public void exitFollowsTheChannelOrConfirmsAtOnce() throws Exception {
        StringBuilder said = new StringBuilder();
        ExitListener listener = new ExitListener() {
            @Override
            public void onConfirm() {
                said.append("confirm ");
            }

            @Override
            public void onCancel() {
                said.append("cancel ");
            }
        };
        // First call: the confirm code gives onConfirm. Second: 10002 gives onCancel. Third: with
        // sdkexit set to false the SDK confirms without asking the channel.
        SdkFunction.exit(listener);
        mi.setExitCode(10002);
        SdkFunction.exit(listener);
        Configurationer.getChannelConf().put("sdkexit", false);
        SdkFunction.exit(listener);
        assertEquals("confirm cancel confirm ", said.toString());
    }

    @Test
    public void payCreatesTheOrderAndTheChannelBillsIt() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("amount", "600");
        order.put("product_id", "gem_60");
        order.put("ext", "cp-1");
        SdkFunction.pay(order);
        // With PAY_FAIL from setUp the order is created but billing fails, which gives 5.
        assertEquals(5, lastCode());

        mi.setPayCode(MiCommplatform.PAY_SUCCESS);
        SdkFunction.pay(order);
        assertEquals(4, lastCode());
        MiBuyInfo billed = mi.getLastBuyInfo();
        // The channel is billed with the order id the server created and an integer amount of 600.
        // While is_point is unset, no product code is sent.
        assertEquals(server.lastOrder(), billed.getCpOrderId());
        assertEquals(600, billed.getAmount());
        assertNull(billed.getProductCode());

        mi.setPayCode(-18004);
        Configurationer.getChannelConf().put("is_point", "true");
        SdkFunction.pay(order);
        assertEquals(6, lastCode());
        // With is_point set to true, product_id gem_60 is passed as the product code, and pay code
        // -18004 is reported as 6.
        assertEquals("gem_60", mi.getLastBuyInfo().getProductCode());
    }
}
