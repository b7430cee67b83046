/*
 * Holds a gradient as parallel arrays, where index i of colors and positions describes one stop;
 * the two- and three-colour constructors space their stops evenly, e.g. start, middle and end at
 * 0, 0.5 and 1.
 */
package unnamed;

import java.util.List;

/**
 * Color stops and their normalized [0..1] positions along a gradient axis.
 */
public final class GradientStops {
    public final int[] colors;
    public final float[] positions; // normalized [0..1]

    public GradientStops(List<Integer> colors, List<Float> positions) {
        // Both arrays take the size of colors; positions needs at least that many entries, and any
        // extra ones are ignored.
        int size = colors.size();
        this.colors = new int[size];
        this.positions = new float[size];
        for (int i = 0; i < size; i++) {
            this.colors[i] = colors.get(i).intValue();
            this.positions[i] = positions.get(i).floatValue();
        }
    }

    public GradientStops(int start, int end) {
        this.colors = new int[]{start, end};
        this.positions = new float[]{0.0f, 1.0f};
    }

    public GradientStops(int start, int middle, int end) {
        this.colors = new int[]{start, middle, end};
        this.positions = new float[]{0.0f, 0.5f, 1.0f};
    }
}
