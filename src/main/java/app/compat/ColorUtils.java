/*
 * Blends two ARGB colors. Each RGB channel is converted from sRGB to linear light, interpolated
 * there, then converted back, while alpha is interpolated directly. The two private helpers are
 * the two directions of the piecewise sRGB transfer curve.
 */
package app.compat;

public class ColorUtils {

    private static float srgbToLinear(float f) {
        // Inputs up to 0.04045 use the straight segment (divide by 12.92). Larger ones use the 2.4
        // power segment.
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4f);
    }

    private static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) (Math.pow(f, 1.0f / 2.4f) * 1.055f - 0.055f);
    }

    /**
     * A fraction of 0 reproduces the start color and 1 reproduces the end color.
     */
    public static int blendArgb(float fraction, int startColor, int endColor) {
        // Identical colors are returned as is, skipping the floating-point round trip.
        if (startColor == endColor) {
            return startColor;
        }
        float startA = ((startColor >> 24) & 0xFF) / 255f;
        float startR = srgbToLinear(((startColor >> 16) & 0xFF) / 255f);
        float startG = srgbToLinear(((startColor >> 8) & 0xFF) / 255f);
        float startB = srgbToLinear((startColor & 0xFF) / 255f);
        float endA = ((endColor >> 24) & 0xFF) / 255f;
        float endR = srgbToLinear(((endColor >> 16) & 0xFF) / 255f);
        float endG = srgbToLinear(((endColor >> 8) & 0xFF) / 255f);
        float endB = srgbToLinear((endColor & 0xFF) / 255f);
        float blendedA = startA + fraction * (endA - startA);
        float blendedR = linearToSrgb(startR + fraction * (endR - startR)) * 255f;
        float blendedG = linearToSrgb(startG + fraction * (endG - startG)) * 255f;
        float blendedB = linearToSrgb(startB + fraction * (endB - startB)) * 255f;
        int alpha = Math.round(blendedA * 255f);
        // For example, fraction 0.5 between opaque black and opaque white gives linear 0.5, which
        // maps back to about 0.7354, so each channel is 187.5 and rounds to 188, with alpha
        // staying 255.
        return (Math.round(blendedR)) << 16 | (alpha << 24) | (Math.round(blendedG)) << 8 | Math.round(blendedB);
    }
}
