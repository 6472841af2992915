package app.compat;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class MathUtils {

  /**
   * Shared static scratch point, so applyShapePath must not run on two threads at once.
   */
  private static PointF tempPoint = new PointF();

  /**
   * Returns a new point that is the result of adding b's components to a's and
   * returning the result.
   */
  public static PointF addPoints(PointF a, PointF b) {
    return new PointF(a.x+b.x, a.y+b.y);
  }

  public static float clampFloat(float value, float min, float max) {
    // When min exceeds max this always returns min.
    return Math.max(min, Math.min(max, value));
  }

  public static int clampInt(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  /** Integer division rounded toward negative infinity. */
  private static int floorDiv(int x, int y) {
    int div = x / y;
    // Same signs or exact division need no adjustment. Example: -7 / 2 gives -3, and -3 * 2 is not
    // -7, so this returns -4.
    if ((x ^ y) >= 0 || (div * y == x)) {
      return div;
    } else {
      return div - 1;
    }
  }

  static int floorModFloat(float x, float y) {
    // Both arguments are truncated first: (5.9, 2.5) becomes (5, 2) and gives 1. A divisor below 1
    // truncates to 0 and throws ArithmeticException.
    return floorModInt((int) x, (int) y);
  }

  /** Modulo whose result has the sign of the divisor. */
  private static int floorModInt(int x, int y) {
    // Example: floorModInt(-7, 2) = -7 - 2 * -4 = 1.
    return x - y * floorDiv(x, y);
  }

  /**
   * Interpolates between a and b based on pct.
   */
  public static float lerpFloat(float a, float b, @FloatRange(from = 0.0, to = 1.0) float pct) {
    return a+pct*(b-a);
  }

  public static double lerpDouble(
      double a, double b, @FloatRange(from = 0.0, to = 1.0) double pct) {
    return a + pct * (b - a);
  }

  /**
   * Interpolates between a and b based on pct.
   */
  public static int lerpInt(int a, int b, @FloatRange(from = 0.0, to = 1.0) float pct) {
    // The cast truncates toward zero: lerpInt(0, 10, 0.25f) gives 2.
    return (int)(a+pct*(b-a));
  }

  public static void applyShapePath(ShapeData shapeData, Path path) {
    // Reset first so a reused Path holds only this shape.
    path.reset();
    PointF initialPoint = shapeData.getInitialPoint();
    path.moveTo(initialPoint.x, initialPoint.y);
    tempPoint.set(initialPoint.x, initialPoint.y);

    for (int i = 0; i < shapeData.getCurves().size(); i++) {
      CubicCurveData curveData = shapeData.getCurves().get(i);
      PointF cp1 = curveData.getControlPoint1();
      PointF cp2 = curveData.getControlPoint2();
      PointF vertex = curveData.getVertex();
      // Compares against the previous vertex, so tempPoint must be updated after every segment.
      if (cp1.equals(tempPoint) && cp2.equals(vertex)) {
        // If the control points haven't been touched, do a line instead of a curve.
        path.lineTo(vertex.x, vertex.y);
      } else {
        path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }
      tempPoint.set(vertex.x, vertex.y);
    }
    if (shapeData.isClosed()) {
      path.close();
    }
  }

  /**
   * if !keyPath.fullyResolvesTo(container.getName(), depth) then this call does nothing.
   */
  public static void addMatchingKeyPath(KeyPath keyPath, int depth,
      List<KeyPath> keyPathElements, KeyPath currentPartialKeyPath,
      KeyPathElementContent container) {
    if (keyPath.fullyResolvesTo(container.getName(), depth)) {
      keyPathElements.add(currentPartialKeyPath.addKey(container.getName()).resolve(container));
    }
  }

  public static boolean inRange(float value, float min, float max) {
    return value >= min && value <= max;
  }
}
