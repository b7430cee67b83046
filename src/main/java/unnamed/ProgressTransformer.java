/*
 * Draws the edge as one straight line to (length, 0), ignoring center and interpolation.
 */
package unnamed;

import com.google.android.material.shape.ShapePath;

public class ProgressTransformer {
    public void buildEdgePath(float length, float center, float interpolation, ShapePath path) {
        path.lineTo(length, 0.0f);
    }
}
