/*
 * Holds the app's version code as one public boxed Integer constant.
 */
package app.databinding;

public final class AppConstants {

	public static final Integer VERSION_CODE = 11100000;
}
