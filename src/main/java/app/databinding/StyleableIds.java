package app.databinding;

/**
 * Every array holds its values in ascending order. The value 2130969217 occurs in listAttrs,
 * panelAttrs and cardAttrs.
 */
public final class StyleableIds {

	public static final int[] viewAttrs = {2130968639, 2130968849, 2130968948, 2130968951, 2130968953,
			2130968954, 2130968955, 2130968958, 2130968970, 2130968971, 2130968972, 2130968977,
			2130969100, 2130969118};

	public static final int[] buttonAttrs = {2130968817, 2130968818, 2130968824, 2130968829,
			2130968830, 2130968833, 2130969199, 2130969201};

	public static final int[] themeAttrs = {16842903, 2130969163, 2130969305, 2130969372};

	public static final int[] listAttrs = {2130969217, 2130969222, 2130969223};

	public static final int[] panelAttrs = {2130969214, 2130969215, 2130969216, 2130969217, 2130969218};

	public static final int[] cardAttrs = {2130969217, 2130969219, 2130969220, 2130969221};

	public static final int[] tabAttrs = {2130969306, 2130969307, 2130969308};
}
