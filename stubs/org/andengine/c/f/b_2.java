// Stand-in for the engine's text: an entity that holds its text (nothing is drawn).
package org.andengine.c.f;

public class b_2 extends org.andengine.c.a_2 {
	private String text;

	public b_2(float x, float y, org.andengine.opengl.font.Font font, String text, org.andengine.opengl.d.e vbom) {
		this(x, y, font, text, new c(org.andengine.g.a.a.a.LEFT), vbom);
	}

	public b_2(float x, float y, org.andengine.opengl.font.Font font, String text, c options,
			org.andengine.opengl.d.e vbom) {
		// Font and options are ignored; the engine's text builds its glyphs from them.
		super(x, y);
		this.text = text;
	}

	public void a(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
