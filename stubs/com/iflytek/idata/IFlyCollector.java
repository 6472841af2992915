// Stand-in for the iFlytek idata collector SDK (outside code that cannot be had). It keeps what it
// is given, in the public fields below, where a caller can read it back; nothing is uploaded.
package com.iflytek.idata;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IFlyCollector {
    public static Context context;
    public static Config config;
    public static String duid;
    public static boolean debugMode;
    public static boolean enabled = true;
    public static String sessionId;
    /** The online configuration as the server would send it; updateCustomConfig delivers it. */
    public static JSONObject onlineConfig = new JSONObject();
    public static OnlineConfigListener configListener;
    public static final List<JSONObject> freeLogs = new ArrayList<>();
    /** Page visits, as "start:name" and "end:name". */
    public static final List<String> pages = new ArrayList<>();
    public static String userId;
    public static Map<String, String> userInfo;
    /** Errors, as "label: message". */
    public static final List<String> errors = new ArrayList<>();
    /** Finished events, timed ones with their measured duration. */
    public static final List<EventInfo> events = new ArrayList<>();
    public static final Map<String, EventInfo> timedEvents = new HashMap<>();
    public static int flushes;
    public static int processKills;

    /** Starts a session with the given configuration. */
    public static void init(Context context, Config config) {
        IFlyCollector.context = context;
        IFlyCollector.config = config;
        sessionId = UUID.randomUUID().toString();
    }

    public static void setDUID(String duid) {
        IFlyCollector.duid = duid;
    }

    public static void setDebugMode(boolean debugMode) {
        IFlyCollector.debugMode = debugMode;
    }

    public static void setEnabled(boolean enabled) {
        IFlyCollector.enabled = enabled;
    }

    public static void updateCustomConfig(OnlineConfigListener listener) {
        configListener = listener;
        listener.onDataReceived(onlineConfig);
    }

    public static String getCustomConfig(Context context, String key) {
        return onlineConfig.optString(key, null);
    }

    public static void freeLog(JSONObject log, boolean immediately) {
        freeLogs.add(log);
    }

    public static void onPageStart(String pageName) {
        pages.add("start:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        pages.add("end:" + pageName);
    }

    public static void bindUser(String uid, Map<String, String> info) {
        userId = uid;
        userInfo = info;
    }

    public static void unBindUser() {
        userId = null;
        userInfo = null;
    }

    public static void onError(String label, String message) {
        errors.add(label + ": " + message);
    }

    public static void flush() {
        flushes++;
    }

    public static String getCurrentSessionId() {
        return sessionId;
    }

    public static void onEvent(EventInfo event) {
        events.add(event);
    }

    public static void onEventBegin(EventInfo event) {
        event.begin = System.currentTimeMillis();
        timedEvents.put(event.eventId, event);
    }

    /** Finishes the timed event begun under eventId; an unknown id is ignored. */
    public static void onEventEnd(String eventId) {
        EventInfo event = timedEvents.remove(eventId);
        if (event != null) {
            event.setDuration(System.currentTimeMillis() - event.begin);
            events.add(event);
        }
    }

    public static void onKillProcess(Context context) {
        processKills++;
    }

    /** Settings; a field left null was never set. */
    public static class Config {
        public String appId;
        public Integer sessionContinueMillis;
        public Integer maxCacheSize;
        public Boolean catchNativeCrash;
        public Boolean catchUncaughtException;
        public Map<String, String> headerParams;
        public Integer sendInterval;
        public String logDestination;
        public String configDestination;
        public String channel;
        public Boolean autoPage;
        public String source;
        public Boolean backgroundMode;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSessionContinueMillis(int millis) {
            sessionContinueMillis = millis;
        }

        public void setMaxCacheSize(int size) {
            maxCacheSize = size;
        }

        public void setCatchNativeCrash(boolean catchNativeCrash) {
            this.catchNativeCrash = catchNativeCrash;
        }

        public void setCatchUncaughtException(boolean catchUncaughtException) {
            this.catchUncaughtException = catchUncaughtException;
        }

        public void setHeaderParams(Map<String, String> headerParams) {
            this.headerParams = headerParams;
        }

        public void setSendInterval(int sendInterval) {
            this.sendInterval = sendInterval;
        }

        public void setLogDestination(String logDestination) {
            this.logDestination = logDestination;
        }

        public void setConfigDestination(String configDestination) {
            this.configDestination = configDestination;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setAutoPage(boolean autoPage) {
            this.autoPage = autoPage;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setBackgroundMode(boolean backgroundMode) {
            this.backgroundMode = backgroundMode;
        }
    }

    /** One event; a field left null was never set. */
    public static class EventInfo {
        public final String eventId;
        public String moduleId;
        public Map<String, String> udMap;
        public String objectId;
        public String extension;
        public Long duration;
        long begin;

        public EventInfo(String eventId) {
            this.eventId = eventId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setUdMap(Map<String, String> udMap) {
            this.udMap = udMap;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
