/*
 * Shows the level-complete overlay with three stars, a counting score and a high-score line, and
 * records the result. showLevelComplete keeps the same books as the game-finished screen:
 * per-level "score,stars" entries in "levels", running totals in "play_games", and, with a
 * connected Google API client, leaderboard scores and achievement increments. It then attaches
 * labels and buttons and starts a repeating callback that counts the score up, sets the stars and
 * finally picks the high-score message. It may also post a rating dialog to the UI thread.
 * previousHighScore carries the old best from the synchronous part to that later callback.
 */
package com.dalnera.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dalnera.app.GameApp;
import com.dalnera.store.GameScene;

import org.andengine.c.f.b_2;

import games.Supernobs.Adventures.R;

public final class LevelCompleteScene extends org.andengine.c.b.b {
	private float centerX;
	/**
	 * star1 gets aM 0 at once, while star2 and star3 start at 1. The score callback sets them to 0
	 * when the count passes the 60% and 80% marks.
	 */
	private org.andengine.c.e.f star1;
	private org.andengine.c.e.f star2;
	private org.andengine.c.e.f star3;
	private Activity activity;
	GoogleApiClient googleApiClient;
	/**
	 * False at the start of each showLevelComplete call and true once the 2.5f callback has run,
	 * whether or not an ad was shown.
	 */
	boolean adShown = false;
	/**
	 * A field rather than a local, so the score callback, which runs after showLevelComplete
	 * returns, reads the old best stored here.
	 */
	private String previousHighScore = "0";

	public LevelCompleteScene(org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(0, 0, GameApp.getInstance().cameraWidth, GameApp.getInstance().cameraHeight, vertexBufferObjectManager);
		a(org.andengine.g.a.c.a.i);

		googleApiClient = GameApp.getInstance().googleApiClient;

		activity = GameApp.getInstance().activity;

		float w = GameApp.getInstance().cameraWidth;
		float h = GameApp.getInstance().cameraHeight;

		centerX = w / 2;

		org.andengine.c.b.b overlay = new org.andengine.c.b.b(B() / 2, D() / 2, w, h, vertexBufferObjectManager);
		overlay.a(org.andengine.g.a.c.a.b_3);
		overlay.h(0.5f);
		c(overlay);
		h(0f);

		// The three stars sit 100 apart at x 350, 450 and 550 on y 250. They are attached once
		// here and reused by every showLevelComplete call.
		star1 = new org.andengine.c.e.f(350, 250,
				GameApp.getInstance().starRegion, vertexBufferObjectManager);
		star2 = new org.andengine.c.e.f(450, 250,
				GameApp.getInstance().starRegion, vertexBufferObjectManager);
		star3 = new org.andengine.c.e.f(550, 250,
				GameApp.getInstance().starRegion, vertexBufferObjectManager);

		c(star1);
		c(star2);
		c(star3);

	}

	/**
	 * levelIndex is 1-based; level 41, for example, maps to key "points2", slot 0. Preferences are
	 * committed before any label is built.
	 */
	public void showLevelComplete(final GameScene ownerScene, org.andengine.b.a.b camera,
			final int levelIndex, final int score, final int maxScore,
			int coinsCollected, int enemiesKilled, int destroyedBlocks,
			int hiddenBlocksHit) {

		adShown = false;
		a(new org.andengine.b.b.b.b(2.5f, new org.andengine.b.b.b.a() {

			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {
				// An ad is shown only when the show_ad_in_level_complete_scene string resource is
				// exactly "true"; any other text skips it.
				if (GameApp
						.getInstance()
						.activity
						.getString(R.string.show_ad_in_level_complete_scene)
						.equals("true")) {
					GameApp.getInstance().activity.showAd();
				}

				adShown = true;

			}

		}));

		GameApp.getInstance().levelFinished = true;

		previousHighScore = "0";

		String points;
		String[] lines;
		SharedPreferences levelPrefs;

		/* saves points for a level */

		levelPrefs = GameApp.getInstance().activity.getSharedPreferences("levels",
				Context.MODE_PRIVATE);
		// Twenty levels share a key: "points" + (levelIndex - 1) / 20 holds ";"-separated
		// "score,stars" entries in slot order.
		points = levelPrefs.getString("points" + (levelIndex - 1) / 20, "");
		// An unset key yields one empty element, hence the lines[0] test in slotTaken. Trailing
		// empty elements are dropped, so "500,2;" gives one entry.
		lines = points.split(";");
		// Whether this level's slot already holds an entry; else the entry is appended below.
		final boolean slotTaken = lines.length >= ((levelIndex - 1) % 20 + 1)
				&& !lines[0].equals("");

		SharedPreferences playGamesPrefs;
		SharedPreferences.Editor editor;
		int totalScorePreferencePlay = 0;
		int coinsCollectedPreferencePlay = 0, levelsFinishedPreferencePlay = 0;
		int enemiesKilledPreferencePlay = 0, destroyedBlocksPreferencePlay = 0;
		int hiddenBlocksHitPreferencePlay = 0;

		playGamesPrefs = GameApp.getInstance().activity.getSharedPreferences("play_games",
				Context.MODE_PRIVATE);
		editor = playGamesPrefs.edit();

		// TOTAL_SCORE_GP
		{
			// Cumulative: the stored total plus this run's score, e.g. 4000 + 750 = 4750.
			totalScorePreferencePlay = playGamesPrefs.getInt(
					"totalScoreGP", 0);

			// continuously increment total score (adding score from new level)
			totalScorePreferencePlay += score;

			// LEVELS_FINISHED_GP
			for (int i = 0; i < 4; i++) {
				// Only the keys for levels 1 to 80 are counted. The read precedes this call's own
				// write, which the check below accounts for.
				String groupPoints = levelPrefs.getString("points" + i, "");
				if (!groupPoints.equals("")) {
					levelsFinishedPreferencePlay += groupPoints.split(";").length;
				}
			}
			// This level's entry is appended below when its slot is empty, so it is counted now.
			if ((levelIndex - 1) / 20 < 4 && !slotTaken) {
				levelsFinishedPreferencePlay++;
			}

			// COINS_COLLECTED_GP
			coinsCollectedPreferencePlay = coinsCollected;

			// ENEMIES_KILLED_GP
			// continuously increment enemies killed in the game
			enemiesKilledPreferencePlay = playGamesPrefs.getInt(
					"enemiesKilledGP", 0) + enemiesKilled;

			// BLOCKS_DESTROYED_GP
			// continuously increment blocks destroyed in the game
			destroyedBlocksPreferencePlay = playGamesPrefs.getInt(
					"blocksDestroyedGP", 0) + destroyedBlocks;

			// HIDDEN_BLOCKS_HIT_GP
			// continuously increment hidden blocks hit in the game
			hiddenBlocksHitPreferencePlay = playGamesPrefs.getInt(
					"hiddenBlocksGP", 0) + hiddenBlocksHit;
			/* save values */
			editor.putInt("levelsFinishedGP",
					levelsFinishedPreferencePlay);
			editor.putInt("totalScoreGP", totalScorePreferencePlay);
			// This is the one counter not summed with its stored value: it holds this run's coins
			// only.
			editor.putInt("coinsCollectedGP",
					coinsCollectedPreferencePlay);
			editor.putInt("enemiesKilledGP",
					enemiesKilledPreferencePlay);
			editor.putInt("blocksDestroyedGP",
					destroyedBlocksPreferencePlay);
			editor.putInt("hiddenBlocksGP",
					hiddenBlocksHitPreferencePlay);
			/* save(commit) */
			editor.commit();
		}

		/*
		 * API code starts here
		 */

		if (googleApiClient != null && googleApiClient.isConnected()) {

			// The submissions send the values just committed. Without a connected client, nothing
			// is sent and the local totals still grow.
			Games.Leaderboards.submitScore(googleApiClient,
					activity.getString(R.string.leaderboard_total_score),
					totalScorePreferencePlay);
			Games.Leaderboards.submitScore(googleApiClient,
					activity.getString(R.string.leaderboard_collected_coins),
					coinsCollectedPreferencePlay);
			Games.Leaderboards.submitScore(googleApiClient,
					activity.getString(R.string.leaderboard_destroyed_blocks),
					destroyedBlocksPreferencePlay);
			Games.Leaderboards.submitScore(googleApiClient,
					activity.getString(R.string.leaderboard_killed_enemies),
					enemiesKilledPreferencePlay);
			Games.Leaderboards.submitScore(googleApiClient,
					activity.getString(R.string.leaderboard_finished_levels),
					levelsFinishedPreferencePlay);
			Games.Leaderboards.submitScore(
					googleApiClient,
					activity.getString(R.string.leaderboard_hidden_blocks_found),
					hiddenBlocksHitPreferencePlay);

			/*
			 * COINS_COLLECTED
			 */

			if (coinsCollected > 0) {
				// The three coin achievements each advance by this run's coins, and runs without
				// coins make no call.
				Games.Achievements
						.increment(
								googleApiClient,
								activity.getString(R.string.achievement_100_coins_collected),
								coinsCollected);

				Games.Achievements
						.increment(
								googleApiClient,
								activity.getString(R.string.achievement_1000_coins_collected),
								coinsCollected);

				Games.Achievements
						.increment(
								googleApiClient,
								activity.getString(R.string.achievement_10000_coins_collected),
								coinsCollected);
			}

			/*
			 * ENEMIES_KILLED
			 */

			if (enemiesKilled > 0) {
				// All four enemy achievements advance by the same enemiesKilled count.
				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_10_enemies_killed),
						enemiesKilled);
				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_100_enemies_killed),
						enemiesKilled);

				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_1000_enemies_killed),
						enemiesKilled);

				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_5000_enemies_killed),
						enemiesKilled);
			}

			/* ACHIEVEMENT_BLOCKS_FOUND */

			if (hiddenBlocksHit > 0) {
				// All five hidden-block achievements advance by the same hiddenBlocksHit count.
				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_5_hidden_blocks_found),
						hiddenBlocksHit);

				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_10_hidden_blocks_found),
						hiddenBlocksHit);
				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_25_hidden_blocks_found),
						hiddenBlocksHit);
				Games.Achievements.increment(googleApiClient, activity
						.getString(R.string.achievement_50_hidden_blocks_found),
						hiddenBlocksHit);
				Games.Achievements
						.increment(
								googleApiClient,
								activity.getString(R.string.achievement_100_hidden_blocks_found),
								hiddenBlocksHit);
			}
		}

		/*
		 * API code ends here
		 */

		/*
		 * calculating stars achieved for a level
		 */
		if (slotTaken) {
			// The text before the comma is the stored best. A non-numeric value makes
			// Integer.valueOf throw NumberFormatException.
			previousHighScore = lines[(levelIndex - 1) % 20].split(",")[0];
			// Only a strictly higher score rewrites the entry. previousHighScore keeps the old
			// value for the callback even after the list is overwritten.
			if (score > Integer.valueOf(previousHighScore)) {
				String stars = "1";
				// With maxScore 1000, 600 earns two stars and 800 earns three.
				if (score >= maxScore * 6.0f / 10.0f) {
					stars = "2";
					if (score >= maxScore * 8.0f / 10.0f)
						stars = "3";
				}
				// The rebuilt string ends every element with ";", the format the else branch
				// appends.
				lines[(levelIndex - 1) % 20] = score + "," + stars;
				points = "";
				for (final String line : lines) {
					points += line + ";";
				}
			}
		} else {
			String stars = "1";
			if (score >= maxScore * 6.0f / 10.0f) {
				stars = "2";
				if (score >= maxScore * 8.0f / 10.0f)
					stars = "3";
			}
			// Appending fills the slot only when all earlier levels of the group have entries;
			// level 3 finished with only level 1 stored ends up at index 1.
			points += score + "," + stars + ";";
		}
		// The committed list already holds this run's entry when the counting callback compares
		// against previousHighScore.
		levelPrefs.edit().putString("points" + (levelIndex - 1) / 20, points)
				.commit();

		star1.aM = 0;
		// These values are set on every call, so a repeated showLevelComplete starts star2 and
		// star3 from 1 again.
		star3.aM = star2.aM = 1;

		b_2 levelCompleteLabel = new b_2(
				centerX,
				400,
				GameApp.getInstance().font,
				GameApp.getInstance().activity.getString(R.string.levelcomplete),
				new org.andengine.c.f.c(org.andengine.g.a.a.a.CENTER), GameApp
						.getInstance().vertexBufferObjectManager);
		levelCompleteLabel.g(0.85f);
		c(levelCompleteLabel);

		b_2 scoreLabel = new b_2(
				centerX - 150,
				260,
				GameApp.getInstance().font,
				"00000000000000000000",
				new org.andengine.c.f.c(org.andengine.g.a.a.a.LEFT), GameApp
						.getInstance().vertexBufferObjectManager);
		scoreLabel.g(0.85f);
		// Shows "0" until the first callback tick replaces the text.
		scoreLabel.a("0");
		c(scoreLabel);

		final b_2 highScoreLabel = new b_2(
				centerX,
				130,
				GameApp.getInstance().font,
				"00000000000000000000",
				new org.andengine.c.f.c(org.andengine.g.a.a.a.LEFT), GameApp
						.getInstance().vertexBufferObjectManager);
		highScoreLabel.g(0.7f);
		highScoreLabel.a("");

		c(highScoreLabel);

		// counts the displayed score up to the reached score and lights the stars on the way
		scoreLabel.a(new org.andengine.b.b.b.b(0.05f, true,
				new org.andengine.b.b.b.a() {

					int displayedScore = 0;
					// With score 1000, the step is 25 and the count climbs 25, 50 and so on.
					// Scores below 40 get step 1 because score / 40 is 0. Both fields live in the
					// callback object, so they persist between ticks.
					int step = Math.max(1, score / 40);

					@Override
					public void a(org.andengine.b.b.b.b pTimerHandler) {
						displayedScore += step;

						// Reached on the tick that overshoots. For score 1000 with step 25, tick
						// 40 shows exactly 1000, and tick 41 reaches 1025, which is clamped before
						// this branch runs. A score of 0 clamps on the first tick.
						if (displayedScore > score) {
							displayedScore = score;

							// previousHighScore is "0" for a new slot, so a first completion with
							// a positive score shows the new-high text. A score equal to the
							// stored best shows that best instead.
							if (score > Integer.parseInt(previousHighScore)) {
								LevelCompleteScene.this.a(new org.andengine.b.b.b.b(
										0.5f,
										new org.andengine.b.b.b.a() {

											@Override
											public void a(org.andengine.b.b.b.b pTimerHandler) {
												// The sound is skipped when GameApp holds none.
												if (GameApp.getInstance().highScoreSound != null) {
													GameApp.getInstance().highScoreSound.e();
												}

											}

										}));
								highScoreLabel.a(GameApp
										.getInstance()
										.activity
										.getString(R.string.newhigh));
							} else {
								highScoreLabel.a(GameApp.getInstance().activity
										.getString(R.string.highscore)
										+ " "
										+ Integer.parseInt(previousHighScore));
							}

							scoreLabel.Q();

						}

						// Stars follow the counted value, not the final score. For maxScore 1000
						// they change as the count passes 600 and 800, the same thresholds used
						// for the stored stars.
						if (displayedScore >= maxScore * 6.0f / 10.0f) {
							star2.aM = 0;
							if (displayedScore >= maxScore * 8.0f / 10.0f) {
								star3.aM = 0;
							}
						}
						// The label shows the score caption, three tabs, a line break and the
						// current count.
						scoreLabel.a(GameApp.getInstance().activity.getString(R.string.score)
								+ "\t\t\t" + "\n" + displayedScore);

					}

				}));

		final GameApp gameInstance = GameApp.getInstance();
		final org.andengine.opengl.d.e vbom = gameInstance.vertexBufferObjectManager;
		// MAIN MENU BUTTON
		org.andengine.c.e.c mainMenuButton = new org.andengine.c.e.c(
				centerX - 200,
				gameInstance.mainMenuButtonRegion, vbom);

		// REPLAY BUTTON
		final org.andengine.c.e.c replayButton = new org.andengine.c.e.c(centerX, gameInstance.replayButtonRegion,
				vbom);

		// NEXT LEVEL BUTTON
		final org.andengine.c.e.c nextLevelButton = new org.andengine.c.e.c(
				centerX + 200,
				gameInstance.nextLevelButtonRegion, vbom);

		float rightActionButtonX;
		float leftActionButtonX;
		// With hideOnScreenControls set, both action buttons go to x -1000. Otherwise they sit 60
		// either side of centre, e.g. 340 and 460 for a camera 800 wide.
		if (GameApp.getInstance().hideOnScreenControls) {
			rightActionButtonX = -1000;
			leftActionButtonX = -1000;

		} else {
			rightActionButtonX = centerX + 60;
			leftActionButtonX = centerX - 60;
		}

		final org.andengine.c.e.c fireWeaponButton = new org.andengine.c.e.c(leftActionButtonX,
				gameInstance.fireButtonRegion, vbom);
		final org.andengine.c.e.c jumpButton = new org.andengine.c.e.c(rightActionButtonX,
				gameInstance.jumpButtonRegion, vbom);

		/* ADDING MAIN PART TO STAGE */

		c(mainMenuButton);
		c(replayButton);
		c(nextLevelButton);

		fireWeaponButton.g(0.6f);
		jumpButton.g(0.6f);

		c(fireWeaponButton);
		c(jumpButton);

		/* REGISTERING ELEMENTS TO SCENE */

		ownerScene.a(mainMenuButton);
		ownerScene.a(replayButton);
		ownerScene.a(nextLevelButton);
		ownerScene.a(fireWeaponButton);
		ownerScene.a(jumpButton);

		camera.a(null);
		camera.p = null;
		b(camera.m(), camera.n() + 80);
		ownerScene.a(star1);
		ownerScene.c(this);
		// gameRated lives in the "levels" preferences beside the points. Once OK or Never sets it,
		// the prompt is not offered again.
		if (!levelPrefs.getBoolean("gameRated", false)) {

			// The prompt is also skipped while on-screen controls are hidden, or after Later has
			// set ratePostponed on GameApp.
			if (!GameApp.getInstance().hideOnScreenControls
					&& !GameApp.getInstance().ratePostponed) {

				// The dialog is built and shown on the UI thread, as Android requires for views.
				GameApp.getInstance().activity.runOnUiThread(new Runnable() {
					public void run() {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity);

						builder.setMessage(
								GameApp.getInstance().activity
										.getString(R.string.rate))
								.setNegativeButton("Later",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Later writes nothing to preferences; it only sets
												// ratePostponed on GameApp.
												dialog.cancel();
												GameApp.getInstance().ratePostponed = true;
											}
										})
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The rated flag is committed before the store
												// opens, so returning without rating still
												// suppresses the prompt.
												levelPrefs
														.edit()
														.putBoolean(
																"gameRated",
																true).commit();
												GameApp
														.getInstance()
														.activity
														.startActivity(
																new Intent(
																		Intent.ACTION_VIEW,
																		Uri.parse("market://details?id="
																				+ GameApp
																						.getInstance().activity
																						.getPackageName())));

											}
										})
								.setNeutralButton("Never",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Never commits the same flag as OK but opens
												// nothing.
												levelPrefs
														.edit()
														.putBoolean(
																"gameRated",
																true).commit();
											}
										});
						builder.show();

					}
				});
			}
		}
	}

}
