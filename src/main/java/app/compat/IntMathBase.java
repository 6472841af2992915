package app.compat;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Min, max and clamp hand on to the served kotlin RangesKt; clampInt throws
 * IllegalArgumentException when minimumValue is greater than maximumValue.
 */
public class IntMathBase {

    public static int minInt(int a, int b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static long minLong(long a, long b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static int maxInt(int a, int b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static long maxLong(long a, long b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static int clampInt(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** minimumValue..maximumValue, both included. */
    public static IntProgression rangeOf(int minimumValue, int maximumValue) {
        return IntProgression.Companion.fromClosedRange(minimumValue, maximumValue, 1);
    }

    /** size values from start on: start..start + size - 1 (empty when size is 0). */
    public static IntRange sizeOf(int start, int size) {
        return new IntRange(start, start + size - 1);
    }
}
