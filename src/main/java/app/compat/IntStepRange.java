package app.compat;

import kotlin.ranges.IntProgression;

/** An int progression from first towards last by step; it iterates its values. */
public class IntStepRange extends IntProgression {

    public IntStepRange(int first, int last, int step) {
        super(first, last, step);
    }
}
