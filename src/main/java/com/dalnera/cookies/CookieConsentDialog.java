/*
 * Shows a one-time consent notice whose message ends in a privacy-policy link, built from string
 * resources. The dialog cannot be cancelled, and its close button stores "isFirstRun" as false in
 * the "cookie_google_play_policy" preferences, so later constructions show nothing.
 */
package com.dalnera.cookies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dalnera.app.GameApp;

import games.Supernobs.Adventures.R;

public final class CookieConsentDialog {

	AlertDialog.Builder dialogBuilder;

	public CookieConsentDialog(Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", Activity.MODE_PRIVATE);

		// A missing flag reads as true, so a fresh install sees the dialog; when the flag is false
		// the constructor does nothing.
		if (prefs.getBoolean("isFirstRun", true)) {
			Spanned message = Html.fromHtml(GameApp.getInstance().activity.getString(R.string.cookies_message1) + "<a href=\"https://policy.example/privacy\"> " + GameApp.getInstance().activity.getString(R.string.cookies_message2) + "</a>");
			dialogBuilder = new AlertDialog.Builder(activity);
			dialogBuilder.setTitle(GameApp.getInstance().activity.getString(R.string.cookies_title));
			dialogBuilder.setMessage(message);
			// Without cancel, the neutral button is the only way to dismiss the dialog, so the
			// flag is cleared exactly when the user presses it.
			dialogBuilder.setCancelable(false);
			dialogBuilder.setNeutralButton(GameApp.getInstance().activity.getString(R.string.cookies_close), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("isFirstRun", false).commit();

				}
			});

			// Creating and showing the dialog is posted to the UI thread, so the constructor may
			// be called from another thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {

					AlertDialog dialog = dialogBuilder.create();
					dialog.show();
					// The message view exists only after show(), so the color and link handling
					// must come after it.
					TextView textView = dialog.findViewById(android.R.id.message);
					textView.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
					// make the links clickable
					textView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			});

		}

	}

}
