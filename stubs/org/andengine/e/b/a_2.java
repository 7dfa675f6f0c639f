// Stand-in for the engine's touch event: an action at a point of the scene.
package org.andengine.e.b;

public class a_2 {
	public static final int DOWN = 0, UP = 1, MOVE = 2, CANCEL = 3, OUTSIDE = 4;
	public final int action;
	public final float x, y;

	public a_2(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public boolean e() {
		return action == DOWN;
	}

	public boolean f() {
		return action == UP;
	}

	public boolean g() {
		return action == MOVE;
	}

	public boolean h() {
		return action == CANCEL;
	}

	public boolean i() {
		return action == OUTSIDE;
	}

	/** The x of the touch. */
	public float a() {
		return x;
	}
}
