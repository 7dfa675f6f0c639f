// Stand-in for the engine's touch area: what a scene hands a touch to.
package org.andengine.c.c;

public interface d {
	boolean contains(float sceneX, float sceneY);

	float[] toLocal(float sceneX, float sceneY);

	boolean a(org.andengine.e.b.a_2 touchEvent, float localX, float localY);
}
