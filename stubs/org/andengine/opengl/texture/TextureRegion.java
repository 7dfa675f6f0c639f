// Stand-in for the engine's texture region: the size of a picture (nothing is drawn).
package org.andengine.opengl.texture;

public class TextureRegion {
	public final float width, height;

	public TextureRegion(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
