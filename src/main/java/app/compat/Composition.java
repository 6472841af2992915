package app.compat;

import com.airbnb.lottie.LottieComposition;

/**
 * The composition the parsers read into: Lottie's own.
 */
public class Composition extends LottieComposition {
}
