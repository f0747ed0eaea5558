/*
 * Groups integer ids into five public arrays, each followed by constants that name positions
 * within it, so callers can read a value by name instead of a bare index. Every array is sorted in
 * ascending order. Reordering or inserting an entry means updating the matching index constants,
 * since nothing ties them together except their literal values.
 */
package resources;

public final class AttrIds {
    public static final int[] ATTRS_ROOT = {
            16842960,
            2130968939,
            2130968994,
            2130969002,
            2130969198,
            2130969482,
            2130969483,
            2130969484,
            2130969485,
            2130969486,
            2130969521
    };
    /**
     * Indexes 0 to 10 cover all eleven entries of ATTRS_ROOT, in order.
     */
    public static final int ATTRS_ROOT_INDEX_0 = 0;
    public static final int ATTRS_ROOT_INDEX_1 = 1;
    public static final int ATTRS_ROOT_INDEX_2 = 2;
    public static final int ATTRS_ROOT_INDEX_3 = 3;
    public static final int ATTRS_ROOT_INDEX_4 = 4;
    public static final int ATTRS_ROOT_INDEX_5 = 5;
    public static final int ATTRS_ROOT_INDEX_6 = 6;
    public static final int ATTRS_ROOT_INDEX_7 = 7;
    public static final int ATTRS_ROOT_INDEX_8 = 8;
    public static final int ATTRS_ROOT_INDEX_9 = 9;
    public static final int ATTRS_ROOT_INDEX_10 = 10;

    public static final int[] ATTRS_SHAPE = {
            16842755,
            16843245,
            2130968639,
            2130969434
    };
    /**
     * Indexes 0 to 3 cover the four entries of ATTRS_SHAPE.
     */
    public static final int ATTRS_SHAPE_INDEX_0 = 0;
    public static final int ATTRS_SHAPE_INDEX_1 = 1;
    public static final int ATTRS_SHAPE_INDEX_2 = 2;
    public static final int ATTRS_SHAPE_INDEX_3 = 3;

    public static final int[] ATTRS_CHECKBOX = {
            16844014,
            2130968578,
            2130969382,
            2130969852
    };
    public static final int ATTRS_CHECKBOX_INDEX_1 = 1;
    public static final int ATTRS_CHECKBOX_INDEX_2 = 2;
    public static final int ATTRS_CHECKBOX_INDEX_3 = 3;

    public static final int[] ATTRS_DIVIDER = {
            2130969633
    };
    /**
     * ATTRS_DIVIDER has a single entry, so index 0 is its only valid position.
     */
    public static final int ATTRS_DIVIDER_INDEX_0 = 0;

    /**
     * The entry at index 1 here has the same value as index 0 of ATTRS_ROOT, so the same id sits
     * at different positions in the two arrays.
     */
    public static final int[] ATTRS_TOOLBAR = {
            16842753,
            16842960,
            2130969527
    };
    public static final int ATTRS_TOOLBAR_INDEX_0 = 0;
    public static final int ATTRS_TOOLBAR_INDEX_1 = 1;
    public static final int ATTRS_TOOLBAR_INDEX_2 = 2;
}
