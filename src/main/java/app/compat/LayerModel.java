package app.compat;

import java.util.List;

/**
 * One layer of an animation: its name, transform, shapes (shape layers) and image ref id (image
 * layers).
 */
public class LayerModel {
    private final String name;
    private final TransformConfig transform;
    private final List<ContentModel> shapes;
    private final String refId;

    public LayerModel(String name, TransformConfig transform, List<ContentModel> shapes, String refId) {
        this.name = name;
        this.transform = transform;
        this.shapes = shapes;
        this.refId = refId;
    }

    public String getName() {
        return name;
    }

    public TransformConfig getTransform() {
        return transform;
    }

    public List<ContentModel> getShapes() {
        return shapes;
    }

    public String getRefId() {
        return refId;
    }
}
