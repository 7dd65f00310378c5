/*
 * Holds five constant arrays of attribute resource ids, one per styleable name, and has no
 * methods. The order of each array is fixed by its literal, and other code reads the ids only
 * through these static fields.
 */
package com.galtaro.shopandshipmobile;

// Attribute resource id arrays for styleable declarations.
public final class Styleable {
    public static final int[] CopyView = { 2130969327, 2130969372 };

    public static final int[] EditTextWithFixedHint = { 16843296, 16843580, 2130968679, 2130968681, 2130968923, 2130968925 };

    public static final int[] EditTextWithIcon = { 16843088, 16843296, 16843580, 2130968852, 2130968906, 2130968930, 2130968937, 2130969179, 2130969193 };

    public static final int[] PageIndicatorView = { 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956 };

    /**
     * Unlike the other arrays, this name matches no view type. It holds twelve ids, the most of
     * any array here.
     */
    public static final int[] fifthAttrIds = { 2130968612, 2130968737, 2130968740, 2130968774, 2130968805, 2130968949, 2130969056, 2130969166, 2130969204, 2130969231, 2130969335, 2130969338 };
}
