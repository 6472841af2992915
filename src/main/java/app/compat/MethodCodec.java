package app.compat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * Translates method calls and their results to and from binary messages.
 */
public interface MethodCodec {
    /**
     * Decodes a method call from the given message.
     */
    @NonNull
    MethodCall decodeMethodCall(@NonNull ByteBuffer message);

    /**
     * Encodes a successful result.
     */
    @NonNull
    ByteBuffer encodeSuccessEnvelope(@Nullable Object result);

    /**
     * Encodes an error result together with a stack trace.
     */
    @NonNull
    ByteBuffer encodeErrorEnvelopeWithStacktrace(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails, @Nullable String errorStacktrace);

    /**
     * Encodes an error result.
     */
    @NonNull
    ByteBuffer encodeErrorEnvelope(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

    /**
     * Decodes a result envelope and returns the contained value.
     */
    @NonNull
    Object decodeEnvelope(@NonNull ByteBuffer envelope);

    /**
     * Encodes a method call.
     */
    @NonNull
    ByteBuffer encodeMethodCall(@NonNull MethodCall methodCall);
}
