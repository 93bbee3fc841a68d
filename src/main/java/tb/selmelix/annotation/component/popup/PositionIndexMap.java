/*
 * Translates an ArrowPosition value minus one into the switch case used for drawing. ARROW_RIGHT
 * and the fifth slot stay 0 and reach the default branch.
 */
package tb.selmelix.annotation.component.popup;

final class PositionIndexMap {

	static final int[] indexByPosition;

	static {
		indexByPosition = new int[ArrowPosition.values().length];
		try {
			indexByPosition[ArrowPosition.ARROW_BOTTOM - 1] = 1;
		} catch (NoSuchFieldError e) { }
		try {
			indexByPosition[ArrowPosition.ARROW_LEFT - 1] = 2;
		} catch (NoSuchFieldError e) { }
		try {
			indexByPosition[ArrowPosition.ARROW_TOP - 1] = 3;
		} catch (NoSuchFieldError e) { }
	}

}
