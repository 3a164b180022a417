/*
 * Holds six fixed arrays of attribute ids, filled once in the static initializer when the class
 * first loads and then exposed as public constants. Some ids recur across arrays, so the sets
 * overlap rather than partition the ids.
 */
package app.core;

// Styleable attribute id arrays.
public final class AttrIds {
    public static final int[] BUTTON_ATTRS;
    public static final int[] CHIP_ATTRS;
    public static final int[] PROGRESS_ATTRS;
    public static final int[] SHAPE_ATTRS;
    public static final int[] SLIDER_ATTRS;
    public static final int[] TEXT_ATTRS;

    static {
        // Every array here lists its ids in ascending order.
        int[] shapeAttrs = {

                2130968785, 2130968786,
                2130968787, 2130968788
        };
        SHAPE_ATTRS = shapeAttrs;
        int[] chipAttrs = {

                2130968976,
                2130968977, 2130968978, 2130968979,
                2130968980, 2130968981, 2130968984,
                2130969468, 2130969527
        };
        CHIP_ATTRS = chipAttrs;
        // Shares five ids with CHIP_ATTRS, and adds one id below them and three above.
        int[] buttonAttrs = {

                2130968953, 2130968976,
                2130968977, 2130968978,
                2130968980, 2130968981,
                2130968982, 2130968983, 2130969582
        };
        BUTTON_ATTRS = buttonAttrs;
        int[] progressAttrs = {

                2130968635,
                2130969429, 2130969475, 2130969564,
                2130969720, 2130969812
        };
        PROGRESS_ATTRS = progressAttrs;
        // Each id here also appears in BUTTON_ATTRS, which has two more.
        int[] textAttrs = {

                2130968976,
                2130968977, 2130968978,
                2130968980, 2130968981,
                2130968982, 2130968983
        };
        TEXT_ATTRS = textAttrs;
        int[] sliderAttrs = {

                2130968989, 2130968991, 2130968992,
                2130968997, 2130969420
        };
        SLIDER_ATTRS = sliderAttrs;
    }
}
