// Stand-in for the engine's entity (the engine is not rebuilt and nothing is drawn): a node of the
// scene tree with position, size, scale, alpha, colour, children and update handlers. A child's
// position is measured from its parent's lower-left corner; an entity's anchor is its centre.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	public float x, y, width, height, scale = 1, alpha = 1;
	public org.andengine.g.a.c.a color = org.andengine.g.a.c.a.i;
	public a_2 parent;
	public final List<a_2> children = new ArrayList<>();
	public final List<org.andengine.b.b.b.b> updateHandlers = new ArrayList<>();

	public a_2() {
	}

	public a_2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void c(a_2 child) {
		child.parent = this;
		children.add(child);
	}

	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void b(float x) {
		this.x = x;
	}

	public float z() {
		return x;
	}

	public float A() {
		return y;
	}

	public void g(float scale) {
		this.scale = scale;
	}

	public void h(float alpha) {
		this.alpha = alpha;
	}

	public void a(org.andengine.g.a.c.a color) {
		this.color = color;
	}

	public void a(org.andengine.b.b.b.b updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public void Q() {
		updateHandlers.clear();
	}

	/** Ticks the update handlers, then the children; over copies, as a handler may clear its own list. */
	public void update(float seconds) {
		for (org.andengine.b.b.b.b handler : new ArrayList<>(updateHandlers)) {
			handler.update(seconds);
		}
		for (a_2 child : new ArrayList<>(children)) {
			child.update(seconds);
		}
	}

	/** A point given from this entity's lower-left corner, in the scene's coordinates. */
	public float[] toScene(float localX, float localY) {
		// Uses one scale for both axes and no rotation or skew, all of which AndEngine's entity
		// applies in this conversion.
		float px = x + (localX - width / 2) * scale, py = y + (localY - height / 2) * scale;
		return parent == null ? new float[] {px, py} : parent.toScene(px, py);
	}

	/** A point of the scene, measured from this entity's lower-left corner. */
	public float[] toLocal(float sceneX, float sceneY) {
		float[] p = parent == null ? new float[] {sceneX, sceneY} : parent.toLocal(sceneX, sceneY);
		return new float[] {(p[0] - x) / scale + width / 2, (p[1] - y) / scale + height / 2};
	}
}
