// Stand-in for the engine (nothing is drawn): runs a scene, ticking its update handlers and timers
// on the main looper, and hands touches to it.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class a_2 {
	private static final long TICK_MILLIS = 20;
	private final Handler handler = new Handler(Looper.getMainLooper());
	public org.andengine.c.c.e scene;
	private long lastTick;

	public void run(org.andengine.c.c.e scene) {
		this.scene = scene;
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(this::tick, TICK_MILLIS);
	}

	/**
	 * AndEngine itself updates scenes on a separate update thread, not on the main looper.
	 */
	private void tick() {
		long now = SystemClock.uptimeMillis();
		scene.update((now - lastTick) / 1000f);
		lastTick = now;
		handler.postDelayed(this::tick, TICK_MILLIS);
	}

	public boolean touch(org.andengine.e.b.a_2 touchEvent) {
		return scene.a(touchEvent);
	}
}
