/*
 * An immutable gradient fill item: gradient type, fill rule, animated colour stops, opacity, start
 * and end points, and a hidden flag. Every field is set once in the constructor and read through
 * getters. toContent turns the model into a GradientFillContent drawn on a layer.
 */
package app.compat;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;

/**
 * A gradient fill: colour stops, opacity 0-100 and start/end points, all animated.
 */
public class GradientFillData implements ContentModel {
    private final String name;
    private final GradientType gradientType;
    private final Path.FillType fillType;
    private final GradientColorValue gradientColor;
    private final OpacityValue opacity;
    private final PointValue startPoint;
    private final PointValue endPoint;
    private final boolean hidden;

    public GradientFillData(String name, GradientType gradientType, Path.FillType fillType, GradientColorValue gradientColor,
            OpacityValue opacity, PointValue startPoint, PointValue endPoint, boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public GradientType getGradientType() {
        return gradientType;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public GradientColorValue getGradientColor() {
        return gradientColor;
    }

    public OpacityValue getOpacity() {
        return opacity;
    }

    public PointValue getStartPoint() {
        return startPoint;
    }

    public PointValue getEndPoint() {
        return endPoint;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Content toContent(com.airbnb.lottie.LottieDrawable drawable, BaseLayer layer) {
        // Each call builds a new content for the given drawable and layer, so one model can back
        // several layers. This implementation never returns null, though the interface allows it.
        return new GradientFillContent(drawable, layer, this);
    }
}
