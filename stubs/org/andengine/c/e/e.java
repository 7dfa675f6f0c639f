// Stand-in for the engine's sprite: a rectangle showing a texture region (nothing is drawn).
package org.andengine.c.e;

public class e extends org.andengine.c.b.b {
	public final org.andengine.opengl.texture.TextureRegion region;

	public e(float x, float y, float width, float height, org.andengine.opengl.texture.TextureRegion region,
			org.andengine.opengl.d.e vbom) {
		super(x, y, width, height, vbom);
		this.region = region;
	}

	/** The draw hook; the stand-in draws nothing and never calls it. */
	protected void b(org.andengine.opengl.util.c glState, org.andengine.b.a.b camera) {
	}
}
