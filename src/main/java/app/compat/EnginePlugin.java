package app.compat;

import android.content.Context;

/**
 * A plugin that an engine attaches and detaches; it gets a {@link Binding} each time.
 */
public interface EnginePlugin {

    void onAttachedToEngine(Binding binding);

    void onDetachedFromEngine(Binding binding);

    /**
     * What the engine hands a plugin: the application context and the messenger its channels use.
     */
    class Binding {
        private final Context applicationContext;
        private final PluginMessenger messenger;

        public Binding(Context applicationContext, PluginMessenger messenger) {
            this.applicationContext = applicationContext;
            this.messenger = messenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public PluginMessenger getMessenger() {
            return messenger;
        }
    }
}
