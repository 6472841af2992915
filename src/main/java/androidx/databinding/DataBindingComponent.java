package androidx.databinding;

/**
 * The component the bindings take; normally generated to hold binding adapters. This module has
 * none, so it is empty.
 */
public interface DataBindingComponent {
}
