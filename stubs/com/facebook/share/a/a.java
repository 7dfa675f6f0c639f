// Stand-in for Facebook's app-invite dialog: it starts the Facebook app's invite screen for a
// result, which the activity hands on to the callback manager.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class a {
	public static final int REQUEST_CODE = 0xface;
	public static final String ACTION_APP_INVITE = "com.facebook.APP_INVITE";
	private final Activity activity;

	/** The invite's result. */
	public static final class b {
	}

	public a(Activity activity) {
		this.activity = activity;
	}

	/** Whether the dialog can be shown. */
	public static boolean c() {
		// Always true here; the SDK's app-invite dialog checks whether it can be shown on the
		// device.
		return true;
	}

	public void a(com.facebook.b.f callbackManager, com.facebook.g<b> callback) {
		callbackManager.register(REQUEST_CODE, callback);
	}

	public void a(AppInviteContent content) {
		activity.startActivityForResult(new Intent(ACTION_APP_INVITE).putExtra("app_link_url", content.appLinkUrl),
				REQUEST_CODE);
	}
}
