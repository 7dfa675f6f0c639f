/*
 * Starts the activity as Robolectric's setup() does (create, start, resume). It then prints the
 * camera size, the engine's scene class and whether the Play Games client connected. If the latest
 * dialog is still showing, it also prints that dialog's title, message and neutral button text.
 * The test asserts nothing, so it fails only if starting throws.
 */
package com.dalnera;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dalnera.app.GameActivity;
import com.dalnera.app.GameApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the game as Android would and prints what it shows: `mvn -q test -Dtest=StartGame`. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameApp app = GameApp.getInstance();
		System.out.println("Started " + activity.getClass().getName() + ", camera " + app.cameraWidth + " x "
				+ app.cameraHeight + ", scene " + activity.engine.scene.getClass().getSimpleName() + ", Play Games "
				+ (app.googleApiClient.isConnected() ? "connected" : "not connected"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog gives null when no dialog was built, and this check avoids calling
		// methods on that null.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n  " + shadowOf(dialog).getMessage()
					+ "\n  [" + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "]");
		}
	}
}
