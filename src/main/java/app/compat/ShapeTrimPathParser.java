/*
 * Reads one trim-path object from a Lottie JSON reader into a ShapeTrimPath. Each key is matched
 * against a fixed option list; start, end and offset are parsed as animatable floats, and name,
 * mode and hidden as plain values.
 */
package app.compat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeTrimPathParser {

  /**
   * selectName returns a key's position in this list, so the switch cases 0 to 5 depend on this
   * exact order.
   */
  private static JsonReader.Options OPTIONS = JsonReader.Options.of(
      "s", "e", "o", "nm", "m", "hd");

  static ShapeTrimPath parse(
      JsonReader reader, LottieComposition composition)
      throws IOException {

    // Keys absent from the JSON leave these null, and hidden stays false.
    String name = null;
    ShapeTrimPath.Mode mode = null;
    FloatValue start = null;
    FloatValue end = null;
    FloatValue offset = null;
    boolean hidden = false;

    // No beginObject or endObject is called here, so the caller must open the object before this
    // loop and close it after.
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          start = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 1:
          end = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 2:
          offset = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 3:
          name = reader.nextString();
          break;
        case 4:
          // The mode comes from an integer id mapped by ShapeTrimPath.Mode.forId.
          mode = ShapeTrimPath.Mode.forId(reader.nextInt());
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown keys have their values skipped, keeping the reader aligned on the next name.
          reader.skipValue();
      }
    }
    return new ShapeTrimPath(name, mode, start, end, offset, hidden);
  }
}
