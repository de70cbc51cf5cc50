package app.databinding;

/**
 * Every array holds its values in ascending order. The value 2130772609 occurs in listAttrs,
 * panelAttrs and cardAttrs. The ids are attrs of type 0x01, the type aapt gives attrs;
 * res/values/public.xml pins the attrs that views read from these arrays.
 */
public final class StyleableIds {

	public static final int[] viewAttrs = {2130772031, 2130772241, 2130772340, 2130772343, 2130772345,
			2130772346, 2130772347, 2130772350, 2130772362, 2130772363, 2130772364, 2130772369,
			2130772492, 2130772510};

	public static final int[] buttonAttrs = {2130772209, 2130772210, 2130772216, 2130772221,
			2130772222, 2130772225, 2130772591, 2130772593};

	public static final int[] themeAttrs = {16842903, 2130772555, 2130772697, 2130772764};

	public static final int[] listAttrs = {2130772609, 2130772614, 2130772615};

	public static final int[] panelAttrs = {2130772606, 2130772607, 2130772608, 2130772609, 2130772610};

	public static final int[] cardAttrs = {2130772609, 2130772611, 2130772612, 2130772613};

	public static final int[] tabAttrs = {2130772698, 2130772699, 2130772700};
}
