package app.compat;

/**
 * A named channel on a {@link PluginMessenger}; calls sent on its name reach its handler.
 */
public class PluginChannel {
    private final PluginMessenger messenger;
    private final String name;

    public PluginChannel(PluginMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** A null handler removes the current one. */
    public void setCallHandler(CallHandler handler) {
        messenger.setCallHandler(name, handler);
    }

    public interface CallHandler {
        void onMethodCall(MethodCall call, Reply reply);
    }

    /** Receives the result of a call. */
    public interface Reply {
        void success(Object result);

        /** Tells the caller that no handler serves the method. */
        void notImplemented();
    }
}
