package unnamed;

public class ProgressTransformer {
    /**
     * Always a straight line to (length, 0); center and interpolation are ignored.
     */
    public void buildEdgePath(float length, float center, float interpolation, PathBuilder path) {
        path.lineTo(length, 0.0f);
    }
}
