/*
 * Holds two fixed int arrays: seven values in SECONDARY_ATTRS and two in PRIMARY_ATTRS.
 */
package ui.attrs;

public final class AttributeIds {
	public static final int[] SECONDARY_ATTRS = new int[] {
			16842931,
			2130969211,
			2130969212,
			2130969213,
			2130969262,
			2130969272,
			2130969273
	};

	public static final int[] PRIMARY_ATTRS = new int[]{
			2130969197,
			2130969579
	};
}
