/*
 * Drives the method channel bridge of the analytics collector end to end under Robolectric. The
 * bridge is attached to an engine binding around an in-memory messenger, and each call is sent on
 * the idata_flutter_sdk channel with its reply recorded. After each call the test checks the reply
 * and the static state the collector keeps: config, session, events, pages, user, errors, logs and
 * counters. Calls depend on earlier ones; for example, getCustomConfig reads a value seeded by
 * hand, and onEventEnd closes the timer opened by onEventBegin.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.iflytek.idata.IFlyCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IFlyCollectorBridgeTest {
    private final PluginMessenger messenger = new PluginMessenger();
    private final List<Object> replies = new ArrayList<>();

    /**
     * Builds the argument map from alternating key and value arguments, so an odd count would read
     * past the end. It returns the first reply this call produced, or the marker no reply if none
     * arrived before send returned.
     */
    private Object send(String method, Object... keysAndValues) {
        HashMap<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Recording the list size first keeps replies from earlier calls from being taken for this
        // one's.
        int before = replies.size();
        messenger.send("idata_flutter_sdk", new MethodCall(method, args), new PluginChannel.Reply() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        });
        return replies.size() > before ? replies.get(before) : "no reply";
    }

    @Test
    public void engineCallsOnTheChannelReachTheCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new IFlyCollectorBridge().onAttachedToEngine(new EnginePlugin.Binding(app, messenger));

        assertEquals("idata_flutter_sdk 初始化成功!请前往平台查看数据", send("init", "androidAppid", "app1",
                "debugMode", true, "sessionContinueMillis", 30000, "longDestination", "https://log",
                "channel", "store", "duid", "d1"));
        IFlyCollector.Config config = IFlyCollector.config;
        assertSame(app, IFlyCollector.context);
        assertEquals("app1", config.appId);
        assertEquals(Integer.valueOf(30000), config.sessionContinueMillis);
        assertEquals("https://log", config.logDestination);
        assertEquals("store", config.channel);
        // maxCacheSize and backgroundMode were not passed, so they keep their null and false
        // values.
        assertNull(config.maxCacheSize);
        assertFalse(config.backgroundMode);
        assertEquals("d1", IFlyCollector.duid);
        assertEquals(true, IFlyCollector.debugMode);

        // The online config is seeded directly, so getCustomConfig only has to look the key up.
        IFlyCollector.onlineConfig.put("theme", "dark");
        assertEquals("dark", send("getCustomConfig", "key", "theme"));
        assertNotNull(IFlyCollector.sessionId);
        assertEquals(IFlyCollector.sessionId, send("getCurrentSessionId"));

        assertEquals("自定义事件上报成功", send("onEvent", "eventId", "e1", "moduleId", "m1", "duration", 1.9));
        IFlyCollector.EventInfo event = IFlyCollector.events.get(IFlyCollector.events.size() - 1);
        assertEquals("e1", event.eventId);
        assertEquals("m1", event.moduleId);
        // A duration of 1.9 is stored as 1, so the fractional part is dropped rather than rounded
        // up.
        assertEquals(Long.valueOf(1), event.duration);
        send("onEventBegin", "eventId", "t1", "objectId", "o1");
        assertEquals("自定义事件结束计时", send("onEventEnd", "eventId", "t1"));
        event = IFlyCollector.events.get(IFlyCollector.events.size() - 1);
        // The end event carries the objectId given at onEventBegin and a measured duration.
        assertEquals("o1", event.objectId);
        assertNotNull(event.duration);

        assertEquals("页面启动：home", send("onPageStart", "pageName", "home"));
        assertEquals("页面退出：home", send("onPageEnd", "pageName", "home"));
        assertEquals("end:home", IFlyCollector.pages.get(IFlyCollector.pages.size() - 1));

        HashMap<String, String> info = new HashMap<>();
        info.put("name", "Li");
        send("bindUser", "uid", "u1", "userInfo", info);
        assertEquals("u1", IFlyCollector.userId);
        assertEquals(info, IFlyCollector.userInfo);
        assertEquals("解绑账号", send("unBindUser"));
        assertNull(IFlyCollector.userId);

        send("onError", "label", "net", "errorMessage", "timeout");
        // Errors are kept as the label, a colon and a space, then the message.
        assertEquals("net: timeout", IFlyCollector.errors.get(IFlyCollector.errors.size() - 1));
        HashMap<String, Object> json = new HashMap<>();
        json.put("a", 1);
        send("freeLog", "json", json);
        // The map sent as json comes back as an object read with getInt.
        assertEquals(1, IFlyCollector.freeLogs.get(IFlyCollector.freeLogs.size() - 1).getInt("a"));
        int flushes = IFlyCollector.flushes;
        assertEquals("实时上报", send("flush"));
        assertEquals(flushes + 1, IFlyCollector.flushes);
        send("setEnabled", "enabled", false);
        assertFalse(IFlyCollector.enabled);

        // Killing the process and unknown methods are answered too.
        int kills = IFlyCollector.processKills;
        assertEquals("主动上报进程被销毁", send("onKillProcess"));
        assertEquals(kills + 1, IFlyCollector.processKills);
        // A method the bridge does not know must be answered with notImplemented.
        assertEquals("not implemented", send("unknown"));
    }
}
