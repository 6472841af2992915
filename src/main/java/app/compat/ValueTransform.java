/*
 * Function from F to T whose apply result may be ignored; equals is redeclared to accept null.
 */
package app.compat;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

public interface ValueTransform<F, T> {

    @CanIgnoreReturnValue
    T apply(F from);

    @Override
    boolean equals(@CheckForNull Object object);
}
