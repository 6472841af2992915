/*
 * Holds an int given at construction and an enabled flag that starts true; the shown code offers
 * no way to change either.
 */
package app.compat;

public class ValueHolder {

    private int value;
    private boolean enabled = true;

    public ValueHolder(int value) {
        this.value = value;
    }

    public static ValueHolder of(int size) {
        return new ValueHolder(size);
    }

    public int getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
