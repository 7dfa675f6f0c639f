// Stand-in for the engine's camera: the shown part of the scene and the HUD over it.
package org.andengine.b.a;

public class b {
	public final float x, y, width, height;
	public org.andengine.b.a.a.a hud;
	/** The entity the camera follows. */
	public org.andengine.c.a_2 p;

	public b(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float m() {
		return x + width / 2;
	}

	public float n() {
		return y + height / 2;
	}

	public void a(org.andengine.b.a.a.a hud) {
		this.hud = hud;
	}
}
