// Stand-in for the engine's colour (red, green, blue).
package org.andengine.g.a.c;

public final class a {
	public static final a i = new a(1, 1, 1), b_3 = new a(0, 0, 0);
	/**
	 * No alpha, unlike the engine's colour.
	 */
	public final float red, green, blue;

	public a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
