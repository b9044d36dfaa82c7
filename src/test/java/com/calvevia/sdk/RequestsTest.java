/*
 * Robolectric tests of the SDK's uploads and checks as the local server receives them: role,
 * registration, real-name and point uploads, the sensitive-word check and its retry, failure
 * reports, crash reports and the IMEI list. Each test starts the SDK through Platform, makes an
 * SDK call, waits for the matching request to reach the server, then compares its query or body
 * with the expected form.
 */
package com.calvevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.calvevia.GameFunction;
import com.calvevia.sdk.callback.ShieldListener;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.net.module.ClientInfoWrapper;
import com.calvevia.sdk.upload.ConnectReport;
import com.calvevia.sdk.utils.DeviceInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = Platform.server();
        Platform.startSdk();
    }

    private PlatformServer.Received awaitRecord(String store, String value) throws InterruptedException {
        String path = "/logstores/" + store + "/track";
        // Matches on query plus body, because signed uploads carry their fields in the query while
        // log records carry theirs in the body.
        Platform.await(() -> server.received(path).stream().anyMatch(r -> (r.query + r.body).contains(value)));
        // Returns the first match in arrival order, so the value searched for should be unique to
        // the test.
        return server.received(path).stream().filter(r -> (r.query + r.body).contains(value)).findFirst().get();
    }

    @Test
    public void roleUploadIsSignedAndCreationReported() throws Exception {
        Map<String, Object> role = new HashMap<>();
        role.put("type", "create");
        role.put("role_id", "r-101");
        role.put("server_name", "s1");
        // The role goes to the plugin and to the role store, and type "create" also triggers an
        // activation record of type 3.
        SdkFunction.uploadRole(role);
        PlatformServer.Received record = awaitRecord("role-info", "r-101");
        // Sorted, the keys run role_id, server_name, type, and the string is signed with the SDK
        // key.
        assertEquals(Platform.signed("role_id=r-101&server_name=s1&type=create", "YOUR_SIGN_KEY"), record.query);
        // The headInfo JSON holds device details under "devices", with os set to Android.
        assertEquals("Android", new JSONObject(record.headInfo).getJSONObject("devices").getString("os"));
        assertTrue(awaitRecord("activation", "r-101").body.contains("\"type\":3"));
    }

    @Test
    public void registrationAndRealNameGoUnchangedToTheirStores() throws Exception {
        GameFunction.INSTANCE.channelRegister(new JSONObject().put("role_id", "r-7").put("level", 3));
        GameFunction.INSTANCE.channelRealInformation(new JSONObject().put("role_id", "r-8"));
        // These uploads are not signed: the query is only the sorted fields, for example
        // level=3&role_id=r-7.
        assertEquals("level=3&role_id=r-7", awaitRecord("channel-user", "r-7").query);
        assertEquals("role_id=r-8", awaitRecord("channel-user-card", "r-8").query);
    }

    @Test
    public void pointUploadIsSigned() throws Exception {
        SdkFunction.uploadPoint(new JSONObject().put("point", "tutorial_done"));
        assertEquals(Platform.signed("point=tutorial_done", "YOUR_SIGN_KEY"), awaitRecord("buried-point", "tutorial_done").query);
    }

    @Test
    public void wordCheckPassesCleanTextAndFailsABannedWordAfterOneRetry() throws Exception {
        // Once the word is banned, text containing it ends in failure code 403.
        server.banWord("外挂");
        String banned = "有人 开外挂";
        AtomicReference<String> heard = new AtomicReference<>();
        ShieldListener listener = new ShieldListener() {
            @Override
            public void onSuccess() {
                heard.set("pass");
            }

            @Override
            public void onFailure(int code, String msg) {
                heard.set("fail " + code);
            }
        };
        SdkFunction.checkShield("hello", listener);
        Platform.await(() -> heard.get() != null);
        assertEquals("pass", heard.getAndSet(null));
        assertEquals(Platform.signed("content=hello", "YOUR_SIGN_KEY"), server.received("/sensitive_word").get(0).query);

        SdkFunction.checkShield(banned, listener);
        // Waits until exactly one request with the banned text has arrived; the retry comes later.
        Platform.await(() -> server.received("/sensitive_word").stream().filter(r -> banned.equals(r.params().get("content"))).count() == 1);
        // A short real-time wait confirms that no result is delivered between the first request
        // and the retry.
        Thread.sleep(300);
        assertEquals(null, heard.get());
        Platform.await(() -> {
            // Advancing the looper clock two minutes per poll lets the delayed retry run without
            // waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            return heard.get() != null;
        });
        assertEquals("fail 403", heard.get());
        // There are exactly two requests with the banned text, the first and one retry, before
        // failure is reported.
        assertEquals(2, server.received("/sensitive_word").stream().filter(r -> banned.equals(r.params().get("content"))).count());
    }

    @Test
    public void aFailedRequestIsReportedOnceAndTheReportIsNotReported() throws Exception {
        server.fail("/logstores/broken/track");
        server.fail("/logstores/broken-report/track");
        // Points uploads and failure reports at paths the server answers with status 500.
        UrlHome.POINT_REPORT = server.base() + "/logstores/broken/track";
        ConnectReport.REPORT_URL = server.base() + "/logstores/broken-report/track";
        SdkFunction.uploadPoint(new JSONObject().put("point", "lost"));
        Platform.await(() -> server.received("/logstores/broken-report/track").size() == 1);
        // The pause gives a second report time to appear before the count is checked.
        Thread.sleep(500);
        List<PlatformServer.Received> reports = server.received("/logstores/broken-report/track");
        assertEquals(1, reports.size());
        // Records sit under __logs__, and the report names the failing address and its status.
        JSONObject log = new JSONObject(reports.get(0).body).getJSONArray("__logs__").getJSONObject(0);
        assertEquals(UrlHome.POINT_REPORT, log.getString("url"));
        assertEquals(500, log.getInt("code"));
    }

    @Test
    public void anUncaughtExceptionIsReportedThenHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.compareAndSet(null, ex));
        try {
            Platform.startSdk();
            // The SDK is started twice before the crash, yet the exception still reaches the
            // handler that was set before startup.
            Platform.startSdk();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in game thread");
            });
            crashing.start();
            // The bounded join gives the crash handler time to report and then hand on before the
            // assertion runs.
            crashing.join(15000);
            assertEquals("boom in game thread", handedOn.get().getMessage());
            JSONObject log = new JSONObject(awaitRecord("exception", "boom in game thread").body)
                    .getJSONArray("__logs__").getJSONObject(0);
            // The crash record carries the configured ids 21, 5 and 1 and has a user_id key.
            assertEquals("21", log.getString("game_appid"));
            assertEquals("5", log.getString("channel_id"));
            assertEquals("1", log.getString("package_id"));
            assertTrue(log.has("user_id"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void imeiListKeepsDistinctSlotsOnlyBehindAPrimary() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei(0, "860001");
        shadowOf(telephony).setImei(1, "860002");
        // Slot IMEIs alone give an empty list when no device id is readable.
        assertTrue(ClientInfoWrapper.getIMEI(DeviceInfo.instance(context)).isEmpty());
        shadowOf(telephony).setDeviceId("860001");
        // Once a device id is set, the list is the device id 860001 followed by slot 1's 860002,
        // with slot 0's equal value appearing only once.
        assertEquals(List.of("860001", "860002"), ClientInfoWrapper.getIMEI(DeviceInfo.instance(context)));
    }
}
