// Stand-in for Facebook's callback manager: it hands a dialog's activity result to the callback
// registered for its request code: OK to a(), cancelled to b(), any other result to c() (error).
package com.facebook.b;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class f implements com.facebook.e {
	private final Map<Integer, com.facebook.g<?>> callbacks = new HashMap<>();

	public void register(int requestCode, com.facebook.g<?> callback) {
		callbacks.put(requestCode, callback);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		com.facebook.g<?> callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK) {
			callback.a();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			callback.b();
		} else {
			callback.c();
		}
		return true;
	}
}
