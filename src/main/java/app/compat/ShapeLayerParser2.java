package app.compat;

import java.io.IOException;

class ShapeLayerParser2 {
  /**
   * The key order here must match the switch cases below: index 0 is "nm", up to 3, "hd".
   */
  static com.airbnb.lottie.parser.moshi.c.a names = com.airbnb.lottie.parser.moshi.c.a.a("nm", "ind", "ks", "hd");

  static ShapePath parseShapeLayer(com.airbnb.lottie.parser.moshi.c reader, AnimationComposition composition)
      throws IOException {
    // Absent keys leave these defaults: null name, index 0, null shapes, not hidden.
    String name = null;
    int ix = 0;
    AnimatableShapeValue shapes = null;
    boolean hidden = false;

    while (reader.g()) {
      switch (reader.p(names)) {
        case 0:
          name = reader.l();
          break;
        case 1:
          ix = reader.j();
          break;
        case 2:
          shapes = AnimatableValueParser.parseShapeData(reader, composition);
          break;
        case 3:
          hidden = reader.h();
          break;
        default:
          reader.r();
      }
    }
    return new ShapePath(name, ix, shapes, hidden);
  }
}
