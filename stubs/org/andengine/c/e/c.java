// Stand-in for the engine's button: a tiled sprite that handles every touch it gets.
package org.andengine.c.e;

public class c extends f {
	/** A button on its parent's lower edge. */
	public c(float x, org.andengine.opengl.texture.TextureRegion region, org.andengine.opengl.d.e vbom) {
		this(x, 0, region, vbom);
	}

	public c(float x, float y, org.andengine.opengl.texture.TextureRegion region, org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
	}

	@Override
	public boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY) {
		// Claims every touch but never changes aM; the engine's button switches to its pressed
		// tile.
		return true;
	}
}
