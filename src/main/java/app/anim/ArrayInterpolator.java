package app.anim;

import android.view.animation.Interpolator;

/**
 * An interpolator which takes an array of floats (from 0 to 1) and pass
 * throws the values with linear interpolation (0 to 1).
 */
public abstract class ArrayInterpolator implements Interpolator {
    /**
     * Sample points spread evenly over 0 to 1; at least two are needed, otherwise step is infinite
     * or negative.
     */
    public final float[] values;

    public final float step;

    public ArrayInterpolator(float[] values) {
        this.values = values;
        // With 5 values step is 0.25.
        this.step = 1 / (float) (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // Clamped so position + 1 stays inside the array.
        int position = Math.min((int) (input * (float) (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float diff = input - quantized;
        // For example, input 0.6 with 5 values gives position 2 and weight about 0.4.
        float weight = diff / step;

        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
