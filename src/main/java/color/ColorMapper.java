package color;

import android.graphics.Color;

/**
 * The colour slider of the drawing tools: a gradient given by colour stops at positions 0..1, and
 * the colour at any point of it.
 */
public class ColorMapper {
    public static final int[] colors = {
            Color.rgb(255, 0, 0), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color.rgb(0, 255, 255),
            Color.rgb(0, 0, 255), Color.rgb(255, 0, 255), Color.rgb(255, 255, 255), Color.rgb(0, 0, 0)};
    public static final float[] positions = {0f, 1f / 7, 2f / 7, 3f / 7, 4f / 7, 5f / 7, 6f / 7, 1f};

    /** the colour at position (0..1, clamped) on the gradient */
    public int getColor(float position) {
        float p = Math.max(0f, Math.min(1f, position));
        int i = 0;
        while (i < positions.length - 2 && p > positions[i + 1]) i++;
        float t = (p - positions[i]) / (positions[i + 1] - positions[i]);
        int a = colors[i], b = colors[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t),
                mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }
}
