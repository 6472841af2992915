package compat;

/**
 * Binding ids of the hand-written data bindings; {@code all} stands for every field.
 */
public final class BindingIds {
    public static final int all = 0;
}
