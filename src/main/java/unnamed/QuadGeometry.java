/*
 * Holds quad corner coordinates as direct float buffers in native byte order. The static buffer
 * carries the fixed corners, and each instance has its own eight-float buffer alongside a renderer
 * and a size.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class QuadGeometry {
    public static final float[] QUAD_COORDS = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final FloatBuffer QUAD_BUFFER = QuadGeometry.toFloatBuffer(QUAD_COORDS);
    public final int width;
    public final int height;
    /**
     * coordsBuffer copies this array once at construction, so later writes to coords are not seen
     * through the buffer.
     */
    public final float[] coords = new float[8];
    public Renderer renderer;
    public final FloatBuffer coordsBuffer = QuadGeometry.toFloatBuffer(this.coords);

    public QuadGeometry(Renderer renderer, int width, int height) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float; native order and rewinding to position 0 leave the buffer ready to
        // be read from the start.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * values.length);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }
}
