package app.compat;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of content names from a layer down, such as ("Layer", "Fill"); "*" matches any one name.
 * Once resolved it holds the content it names, for addValueCallback.
 */
public class KeyPath {
    private final List<String> keys;
    @Nullable
    private KeyPathElementContent resolvedElement;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    /** A copy with one more key at the end. */
    public KeyPath addKey(String key) {
        KeyPath keyPath = new KeyPath();
        keyPath.keys.addAll(keys);
        keyPath.keys.add(key);
        return keyPath;
    }

    public KeyPath resolve(KeyPathElementContent element) {
        KeyPath keyPath = new KeyPath(keys.toArray(new String[0]));
        keyPath.resolvedElement = element;
        return keyPath;
    }

    @Nullable
    public KeyPathElementContent getResolvedElement() {
        return resolvedElement;
    }

    /** Whether the key at depth is this name or "*". */
    public boolean matches(String key, int depth) {
        return depth < keys.size() && (keys.get(depth).equals(key) || keys.get(depth).equals("*"));
    }

    /** Whether the name matches the last key, so the content at depth is the one named. */
    public boolean fullyResolvesTo(String key, int depth) {
        return depth == keys.size() - 1 && matches(key, depth);
    }
}
