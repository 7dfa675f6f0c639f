// Stand-in for the engine's GL state (nothing is drawn).
package org.andengine.opengl.util;

public class c {
	public void c() {
	}
}
