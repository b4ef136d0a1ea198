/*
 * Shared layout sizes, kept as mutable static ints.
 */
package dormerix.system;

public final class LayoutConstants {
	/*
	 * Common layout.
	 */
	
	public static int margin = 7;
	public static int rowHeight = 105;
	public static int panelHeight = 375;
}
