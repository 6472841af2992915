package app.compat;

/**
 * The property keys of value callbacks: Lottie's own, so keys compare by identity with them.
 */
public interface Properties extends com.airbnb.lottie.LottieProperty {
}
