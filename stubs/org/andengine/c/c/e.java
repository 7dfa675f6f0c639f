// Stand-in for the engine's scene: the root of an entity tree, with registered touch areas and a
// child scene that is ticked and touched in its place.
package org.andengine.c.c;

import java.util.ArrayList;
import java.util.List;

public class e extends org.andengine.c.a_2 {
	/** Flags of the engine's drawing and touch binding; the stand-in only keeps them. */
	public boolean aK = true, aL;
	public final List<d> touchAreas = new ArrayList<>();
	public e childScene;

	public void a(d touchArea) {
		touchAreas.add(touchArea);
	}

	public void setChildScene(e scene) {
		scene.parent = this;
		childScene = scene;
	}

	public void n() {
		childScene = null;
	}

	/** A touch in scene coordinates: the child scene takes it if there is one, else the touch areas that contain it, topmost first, until one handles it. */
	public boolean a(org.andengine.e.b.a_2 touchEvent) {
		if (childScene != null) {
			// Here an unhandled touch stops at the child scene; the engine's non-modal child scene
			// lets it fall through to these areas.
			return childScene.a(touchEvent);
		}
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			d area = touchAreas.get(i);
			if (area.contains(touchEvent.x, touchEvent.y)) {
				float[] p = area.toLocal(touchEvent.x, touchEvent.y);
				if (area.a(touchEvent, p[0], p[1])) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void update(float seconds) {
		super.update(seconds);
		if (childScene != null) {
			childScene.update(seconds);
		}
	}
}
