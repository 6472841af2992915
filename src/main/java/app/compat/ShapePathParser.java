/*
 * Reads one shape-path object from a Lottie JSON stream into a ShapePath, matching keys by their
 * position in names: "nm" name, "ind" index, "ks" shape data, "hd" hidden flag.
 */
package app.compat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapePath;

import java.io.IOException;

class ShapePathParser {
  static com.airbnb.lottie.parser.moshi.JsonReader.Options names = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "ind", "ks", "hd");

  static ShapePath parse(com.airbnb.lottie.parser.moshi.JsonReader reader, LottieComposition composition)
      throws IOException {
    // Absent keys keep these defaults: null name and shapes, index 0, not hidden.
    String name = null;
    int ix = 0;
    AnimatableShapeValue shapes = null;
    boolean hidden = false;

    // Loops only over the current object's names; the caller must begin and end the object.
    while (reader.hasNext()) {
      switch (reader.selectName(names)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          ix = reader.nextInt();
          break;
        case 2:
          shapes = AnimatableValueParser.parseShapeData(reader, composition);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown keys are skipped whole, so they never disturb the stream position.
          reader.skipValue();
      }
    }
    return new ShapePath(name, ix, shapes, hidden);
  }
}
