// Stand-in for the engine's tiled sprite: a sprite of its region's size; aM is the shown tile.
package org.andengine.c.e;

public class f extends e {
	public int aM;

	public f(float x, float y, org.andengine.opengl.texture.TextureRegion region, org.andengine.opengl.d.e vbom) {
		super(x, y, region.width, region.height, region, vbom);
	}
}
