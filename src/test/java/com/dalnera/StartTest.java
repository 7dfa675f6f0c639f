/*
 * Checks how the activity starts under Robolectric. onCreate must fill GameApp and run GameScene.
 * The cookie consent dialog must show on a first start, close only through its button, and stay
 * away once it has been closed. Robolectric resets shared preferences between tests, so each test
 * begins as a first run.
 */
package com.dalnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.dalnera.app.GameActivity;
import com.dalnera.app.GameApp;
import com.dalnera.store.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void startFillsGameAppAndRunsTheGameScene() {
		// This is stored before the activity starts, because onCreate reads it only once, into the
		// HUD.
		context.getSharedPreferences("play_games", 0).edit().putInt("coinsCollectedGP", 40).commit();
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

		GameApp app = GameApp.getInstance();
		assertSame(activity, app.activity);
		assertEquals(1200, app.cameraWidth);
		assertEquals(704, app.cameraHeight);
		// The default test configuration is narrower than sw600dp.
		assertFalse(app.isTablet);
		assertEquals(40, app.hud.coins);
		// The client's connect() in onCreate has already taken effect by this point.
		assertTrue(app.googleApiClient.isConnected());
		assertTrue(activity.callbackManager instanceof com.facebook.b.f);
		assertTrue(activity.engine.scene instanceof GameScene);
	}

	@Test
	public void cookieConsentShowsUntilClosed() {
		Robolectric.buildActivity(GameActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Cookies and privacy", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("statistics. Privacy policy"));
		// The dialog can't be cancelled, so the button is the only way to close it.
		assertFalse(shadowOf(dialog).isCancelable());

		// The neutral button closes the dialog and saves isFirstRun as false in
		// cookie_google_play_policy.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(context.getSharedPreferences("cookie_google_play_policy", 0).getBoolean("isFirstRun", true));

		// A second start sees isFirstRun false and builds no dialog.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(GameActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
