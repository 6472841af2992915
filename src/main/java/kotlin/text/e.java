package kotlin.text;

import app.compat.BlockFunction;

/** The stdlib's StringsKt__AppendableKt part, handed on to the served {@link StringsKt}. */
final class e {

    /** Appends transform(element) if a transform is given, else the element itself. */
    static void a(Appendable appendable, Object element, BlockFunction transform) {
        StringsKt.appendElement(appendable, element, transform);
    }
}
