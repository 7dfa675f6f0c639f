// Stand-in for the engine's menu camera: a camera with a page control, o.
package org.andengine.b.a;

public class a_2 extends b {
	public final Pages o = new Pages();

	public a_2(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public static class Pages {
		public int page;

		public void c(int page) {
			this.page = page;
		}
	}
}
