// Stand-in for the engine's timer: an update handler that calls back after its seconds have
// passed, once or (repeating) every time they pass again.
package org.andengine.b.b.b;

public class b {
	private final float seconds;
	private final boolean repeat;
	private final a callback;
	private float elapsed;
	private boolean done;

	public b(float seconds, a callback) {
		this(seconds, false, callback);
	}

	public b(float seconds, boolean repeat, a callback) {
		this.seconds = seconds;
		this.repeat = repeat;
		this.callback = callback;
	}

	public void update(float passed) {
		if (done) {
			return;
		}
		elapsed += passed;
		if (elapsed >= seconds) {
			elapsed -= seconds;
			done = !repeat;
			callback.a(this);
		}
	}
}
