// Stand-in for the chart library's Easing (not served by the registries): the one easing option
// that TestDescriptionActivity asks for, as the curve RadarChart's animation follows.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /** Quadratic ease in and out: slow at both ends of t in 0..1. */
        public float getInterpolation(float t) {
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
    }
}
