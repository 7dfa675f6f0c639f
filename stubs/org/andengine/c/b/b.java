// Stand-in for the engine's rectangle (nothing is drawn): an entity with a size that takes touches.
package org.andengine.c.b;

public class b extends org.andengine.c.a_2 implements org.andengine.c.c.d {
	public b(float x, float y, float width, float height, org.andengine.opengl.d.e vbom) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public float B() {
		return width;
	}

	public float D() {
		return height;
	}

	@Override
	public boolean contains(float sceneX, float sceneY) {
		float[] p = toLocal(sceneX, sceneY);
		return p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height;
	}

	/** A touch inside the shape; true when handled. */
	@Override
	public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
		return false;
	}
}
