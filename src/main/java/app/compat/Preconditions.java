/*
 * checkNotNull returns its input or throws a NullPointerException with no message; checkArgument
 * throws IllegalStateException carrying String.valueOf(errorMessage), so a null message becomes
 * "null".
 */
package app.compat;

import androidx.annotation.Nullable;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
