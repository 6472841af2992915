/*
 * Static int and long helpers that pass each call unchanged to the same-named member of
 * IntMathBase, which this class also extends. They cover min and max for both types and clamping.
 * There are also two builders of Kotlin ranges: one from two bounds, one from a start value and a
 * size.
 */
package app.compat;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class IntMath extends IntMathBase {

    public static int minInt(int a, int b) {
        return IntMathBase.minInt(a, b);
    }

    public static long minLong(long a, long b) {
        return IntMathBase.minLong(a, b);
    }

    public static int maxInt(int a, int b) {
        return IntMathBase.maxInt(a, b);
    }

    public static long maxLong(long a, long b) {
        return IntMathBase.maxLong(a, b);
    }

    public static int clampInt(int value, int minimumValue, int maximumValue) {
        return IntMathBase.clampInt(value, minimumValue, maximumValue);
    }

    public static IntProgression rangeOf(int minimumValue, int maximumValue) {
        return IntMathBase.rangeOf(minimumValue, maximumValue);
    }

    public static IntRange sizeOf(int minimumValue, int size) {
        return IntMathBase.sizeOf(minimumValue, size);
    }
}
