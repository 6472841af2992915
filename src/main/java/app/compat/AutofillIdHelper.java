/*
 * Forwards to ViewStructure.getAutofillId and returns the autofill identifier of the given
 * structure.
 */
package app.compat;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

public final class AutofillIdHelper {

    public static AutofillId getAutofillId(ViewStructure structure) {
        return structure.getAutofillId();
    }
}
