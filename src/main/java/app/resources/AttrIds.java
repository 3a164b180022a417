/*
 * Keeps twelve integer ids in a single public static final array.
 */
package app.resources;

public final class AttrIds {
	public static final int[] attributeIds = {
			0x10100c4, 0x10100eb, 0x10100f1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e5, 0x7f0401e6, 0x7f04027a,
			0x7f040394, 0x7f0403d2, 0x7f0403de
	};
}
