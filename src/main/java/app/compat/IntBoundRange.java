package app.compat;

/** The ints from first to last, both included. */
public class IntBoundRange extends IntStepRange {

    public IntBoundRange(int first, int last) {
        super(first, last, 1);
    }
}
