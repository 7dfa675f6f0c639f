/*
 * Tests what happens when GameScene ends a level: the saved scores and stars, the count-up and its
 * timing, the ad, the Play Games totals, the rating prompt and the game-finished screen. Each test
 * starts the activity under Robolectric and reads the end scene's children by index, so the order
 * in which the end scenes add their children is part of what is checked. Time moves on only by
 * idling the main looper, on which the engine stub ticks every 20 ms.
 */
package com.dalnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalnera.app.GameActivity;
import com.dalnera.app.GameApp;
import com.dalnera.store.GameScene;
import com.google.android.gms.common.api.GoogleApiClient;

import java.time.Duration;

import org.andengine.c.a_2;
import org.andengine.c.e.f;
import org.andengine.c.f.b_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	private GameActivity activity;
	private GameApp app;
	private GameScene scene;
	private SharedPreferences levels;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		app = GameApp.getInstance();
		scene = (GameScene) activity.engine.scene;
		levels = activity.getSharedPreferences("levels", 0);
		// onCreate shows the cookie consent dialog, so it is cleared here; after that,
		// getLatestAlertDialog only sees dialogs that the test itself opens.
		ShadowAlertDialog.reset();
	}

	private static void idle(long millis) {
		// Runs the tasks queued on the main looper over that much simulated time, which drives the
		// engine's ticks and so the scene's timers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The end scene that the game scene shows last. */
	private a_2 endScene() {
		// Takes the newest child, so after repeated levelComplete calls this reads the latest end
		// scene.
		return scene.children.get(scene.children.size() - 1);
	}

	private String text(int child) {
		return ((b_2) endScene().children.get(child)).getText();
	}

	private int tile(int child) {
		return ((f) endScene().children.get(child)).aM;
	}

	@Test
	public void levelCompleteSavesCountsUpAndLightsStars() {
		// A score of 700 out of 1000 saves "700,2;" under points0: the score and its star count
		// for level 1. The second test shows that entries for later levels are appended in order.
		scene.levelComplete(1, 700, 1000, 0, 0, 0, 0);
		assertEquals("700,2;", levels.getString("points0", null));
		// The camera's HUD is removed while the end scene is shown.
		assertNull(activity.camera.hud);
		float[] label = endScene().children.get(6).toScene(0, 0), replay = endScene().children.get(8).toScene(0, 0);
		// Both the label and the replay button, once converted to scene coordinates, must fall
		// inside the 704-high camera.
		assertTrue(label[1] > 0 && label[1] < 704 && replay[1] > 0 && replay[1] < 704);
		idle(2400);
		// The ad is still not shown after 2.4 s, but it is shown once 5 s in total have passed.
		assertEquals(0, activity.ad.shown);
		idle(2600);
		assertEquals(1, activity.ad.shown);
		assertEquals("Score\t\t\t\n700", text(5));
		assertEquals(0, tile(1));
		assertEquals(0, tile(2));
		assertEquals(1, tile(3));
		assertEquals("New high score!", text(6));
		// The high score sound plays once for the new best.
		assertEquals(1, app.highScoreSound.plays);

		// A better score of 850 out of 1000 replaces the saved entry with 3 stars and also lights
		// the third star.
		scene.levelComplete(1, 850, 1000, 0, 0, 0, 0);
		assertEquals("850,3;", levels.getString("points0", null));
		idle(5000);
		assertEquals(0, tile(3));
		assertEquals("New high score!", text(6));
		assertEquals(2, app.highScoreSound.plays);

		// Counting up by 14 passes 600 before it stops at 590: star 2 stays dark.
		scene.levelComplete(1, 590, 1000, 0, 0, 0, 0);
		// A lower score leaves the saved 850 in place, shows it as the high score and plays no
		// sound.
		assertEquals("850,3;", levels.getString("points0", null));
		idle(5000);
		assertEquals("Score\t\t\t\n590", text(5));
		assertEquals(1, tile(2));
		assertEquals("High score 850", text(6));
		assertEquals(2, app.highScoreSound.plays);
	}

	@Test
	public void playGamesTotalsAreSavedAndSubmittedOnlyWhileConnected() {
		GoogleApiClient client = app.googleApiClient;
		// Level 1's results are added to the play_games totals and, while the client is connected,
		// sent on: total score and blocks as leaderboard scores, and coins, enemies and hidden
		// blocks as achievement increments.
		scene.levelComplete(1, 700, 1000, 5, 3, 2, 1);
		SharedPreferences totals = activity.getSharedPreferences("play_games", 0);
		assertEquals(700, totals.getInt("totalScoreGP", 0));
		assertEquals(5, totals.getInt("coinsCollectedGP", 0));
		assertEquals(3, totals.getInt("enemiesKilledGP", 0));
		assertEquals(2, totals.getInt("blocksDestroyedGP", 0));
		assertEquals(1, totals.getInt("hiddenBlocksGP", 0));
		assertEquals(700L, (long) client.leaderboardScores.get("leaderboard_total_score"));
		assertEquals(2L, (long) client.leaderboardScores.get("leaderboard_destroyed_blocks"));
		assertEquals(5, (int) client.achievementSteps.get("achievement_1000_coins_collected"));
		assertEquals(3, (int) client.achievementSteps.get("achievement_5000_enemies_killed"));
		assertEquals(1, (int) client.achievementSteps.get("achievement_5_hidden_blocks_found"));

		// After disconnect the totals still grow (700 + 850 = 1550, 3 + 3 = 6 enemies), but
		// nothing more reaches the client, which keeps 700 and 5.
		client.disconnect();
		scene.gameFinished(2, 850, 1000, 4, 3, 2, 1);
		assertEquals("700,2;850,3;", levels.getString("points0", null));
		assertEquals(1550, totals.getInt("totalScoreGP", 0));
		assertEquals(4, totals.getInt("coinsCollectedGP", 0));
		assertEquals(6, totals.getInt("enemiesKilledGP", 0));
		assertEquals(2, totals.getInt("levelsFinishedGP", 0));
		assertEquals(700L, (long) client.leaderboardScores.get("leaderboard_total_score"));
		assertEquals(5, (int) client.achievementSteps.get("achievement_1000_coins_collected"));
	}

	@Test
	public void ratingPromptLaterOkNever() {
		scene.levelComplete(1, 700, 1000, 0, 0, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you like the game? Please rate it.", shadowOf(dialog).getMessage().toString());
		// The negative button postpones the prompt: ratePostponed is set while gameRated stays
		// unsaved, so the next level end asks nothing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.ratePostponed);
		assertFalse(levels.contains("gameRated"));
		ShadowAlertDialog.reset();
		scene.levelComplete(1, 700, 1000, 0, 0, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		app.ratePostponed = false;
		// While the on-screen controls are hidden, the prompt is withheld as well.
		app.hideOnScreenControls = true;
		scene.levelComplete(1, 700, 1000, 0, 0, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		app.hideOnScreenControls = false;
		scene.levelComplete(1, 700, 1000, 0, 0, 0, 0);
		// The positive button saves gameRated and opens the game's page with a market: VIEW
		// intent, and no later level end prompts again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(levels.getBoolean("gameRated", false));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("market://details?id=games.Supernobs.Adventures", page.getDataString());
		ShadowAlertDialog.reset();
		scene.levelComplete(1, 700, 1000, 0, 0, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		levels.edit().remove("gameRated").commit();
		scene.levelComplete(1, 700, 1000, 0, 0, 0, 0);
		// The neutral button also saves gameRated, but it starts no activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(levels.getBoolean("gameRated", false));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void gameFinishedShowsItsLabelsAndTakesTouches() {
		scene.gameFinished(1, 900, 1000, 0, 0, 0, 0);
		// 900 out of 1000 earns 3 stars.
		assertEquals("900,3;", levels.getString("points0", null));
		assertEquals("Congratulations", text(1));
		assertEquals("You have finished the game!", text(2));
		// The replay button lies on the scene's lower edge, in the middle of the camera.
		assertTrue(activity.engine.touch(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.DOWN, 600, 90)));
		// A press at (1100, 650), away from every button, is not handled.
		assertFalse(activity.engine.touch(new org.andengine.e.b.a_2(org.andengine.e.b.a_2.DOWN, 1100, 650)));
	}
}
