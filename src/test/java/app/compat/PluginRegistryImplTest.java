/*
 * Checks that PluginRegistryImpl, once attached to a FlutterView and an activity, forwards
 * activity callbacks to the listeners added to it. Result-style callbacks stop at the first
 * listener that returns true and report whether one did. User-leave, focus and view-destroy
 * callbacks reach all listeners in the order they were added.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryImplTest {

    @Test
    public void forwardsActivityCallbacksToItsListeners() {
        PluginRegistryImpl registry = new PluginRegistryImpl(new FlutterNativeView(), RuntimeEnvironment.getApplication());
        registry.attachToView(new FlutterView(), Robolectric.buildActivity(Activity.class).get());
        List<String> calls = new ArrayList<>();

        // The first listener that handles a result ends the walk.
        registry.addRequestPermissionsResultListener((code, permissions, results) -> calls.add("p1") && false);
        // ArrayList.add returns true, so each lambda records its name and then returns the
        // right-hand side: p1 declines, and p2 handles only code 7.
        registry.addRequestPermissionsResultListener((code, permissions, results) -> calls.add("p2") && code == 7);
        registry.addRequestPermissionsResultListener((code, permissions, results) -> calls.add("p3"));
        assertTrue(registry.onRequestPermissionsResult(7, new String[0], new int[0]));
        // p3 was never called because p2 had already handled the result.
        assertEquals(List.of("p1", "p2"), calls);

        registry.addActivityResultListener((code, result, data) -> false);
        // The only listener declines, so nothing handles the result.
        assertFalse(registry.onActivityResult(1, Activity.RESULT_OK, null));
        Intent intent = new Intent("open");
        // Compares by identity, so only this Intent object counts as handled.
        registry.addNewIntentListener(received -> received == intent);
        assertTrue(registry.onNewIntent(intent));

        // These reach every listener.
        calls.clear();
        registry.addUserLeaveHintListener(() -> calls.add("leave1"));
        registry.addUserLeaveHintListener(() -> calls.add("leave2"));
        registry.onUserLeaveHint();
        registry.addWindowFocusChangedListener(focus -> calls.add("focus " + focus));
        registry.onWindowFocusChanged(true);
        FlutterNativeView nativeView = new FlutterNativeView();
        registry.addViewDestroyListener(view -> calls.add("destroy1") && view == nativeView);
        registry.addViewDestroyListener(view -> calls.add("destroy2") && false);
        // True because destroy1 returned true, yet destroy2 still ran, as the list below shows.
        assertTrue(registry.onViewDestroy(nativeView));
        assertEquals(List.of("leave1", "leave2", "focus true", "destroy1", "destroy2"), calls);

        registry.detachFromView();
    }
}
