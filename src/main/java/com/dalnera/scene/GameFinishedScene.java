/*
 * Builds the end-of-game overlay and, in finishLevel, records the result of the last level played.
 * finishLevel first rewrites the per-level "score,stars" list in the "levels" preferences and the
 * running totals in "play_games". Then, only with a connected Google API client, it submits those
 * totals to leaderboards and increments achievements. Last, it attaches labels and control buttons
 * and hands itself and star1 to the owning scene. The constructor only captures shared objects
 * from GameApp and attaches the overlay; everything level-specific waits for finishLevel.
 */
package com.dalnera.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.dalnera.app.GameApp;
import com.dalnera.store.GameScene;

import org.andengine.c.f.b_2;

import games.Supernobs.Adventures.R;

public final class GameFinishedScene extends org.andengine.c.b.b {
	private float centerX;

	/**
	 * Holds the stored best score of this level's slot, read only when the slot is taken;
	 * finishLevel resets it to "0" on every call.
	 */
	private String previousHighScore = "0";
	/**
	 * Becomes true in finishLevel; no code here sets it back to false.
	 */
	boolean finished = false;

	/**
	 * Copied from GameApp once at construction, so a client assigned to GameApp later is not seen
	 * by this scene.
	 */
	GoogleApiClient googleApiClient;

	private Activity activity;

	/**
	 * Created in the constructor but not attached with c here; finishLevel passes it to
	 * ownerScene.a instead.
	 */
	private org.andengine.c.e.f star1;

	public GameFinishedScene(final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(0, 0, GameApp.getInstance().cameraWidth, GameApp.getInstance().cameraHeight, vertexBufferObjectManager);

		a(org.andengine.g.a.c.a.i);

		googleApiClient = GameApp.getInstance().googleApiClient;

		activity = GameApp.getInstance().activity;

		final float w = GameApp.getInstance().cameraWidth;
		final float h = GameApp.getInstance().cameraHeight;
		centerX = w / 2;
		star1 = new org.andengine.c.e.f(350, 250, GameApp.getInstance().starRegion, vertexBufferObjectManager);

		final org.andengine.c.b.b overlay = new org.andengine.c.b.b(B() / 2, D() / 2, w, h, vertexBufferObjectManager);
		overlay.a(org.andengine.g.a.c.a.b_3);
		overlay.h(0.5f);
		c(overlay);
		h(0f);

	}

	/**
	 * levelIndex is 1-based: level 1 maps to key "points0", slot 0. All preference writes use
	 * commit, so they finish before any leaderboard call is made.
	 */
	public void finishLevel(GameScene ownerScene, org.andengine.b.a.b camera, int levelIndex,
			int score, int maxScore, int coinsCollected, int enemiesKilled,
			int destroyedBlocks, int hiddenBlocksHit) {
		finished = true;
		GameApp.getInstance().levelFinished = true;

		previousHighScore = "0";

		String points;
		String[] lines;
		SharedPreferences levelPrefs;

		/* saves points for a level */

		levelPrefs = GameApp.getInstance().activity.getSharedPreferences("levels",
				Context.MODE_PRIVATE);
		// Levels are stored 20 per key: "points" + (levelIndex - 1) / 20 holds a ";"-separated
		// list of "score,stars" entries in slot order. For levelIndex 23 the key is "points1" and
		// the slot index is 2.
		points = levelPrefs.getString("points" + (levelIndex - 1) / 20, "");
		// An unset key gives "", and "".split(";") yields one empty element, which is why
		// slotTaken also tests lines[0]. Trailing empty elements are dropped, so "500,2;800,3;"
		// gives two entries.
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
		// All six values go into this one editor and are written together by a single commit.
		editor = playGamesPrefs.edit();

		// TOTAL_SCORE_GP
		{
			// The total is cumulative: a stored 4000 plus a score of 750 is saved as 4750.
			totalScorePreferencePlay = playGamesPrefs.getInt(
					"totalScoreGP", 0);

			// continuously increment total score (adding score from new level)
			totalScorePreferencePlay += score;

			// LEVELS_FINISHED_GP
			for (int i = 0; i < 4; i++) {
				// Only keys "points0" to "points3" (levels 1 to 80) are counted, and each
				// non-empty key adds its number of entries.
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
			// Unlike the other counters, coinsCollectedGP is overwritten with this run's coins, so
			// the coin leaderboard receives the single-run figure.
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

			// These submissions use the totals committed above. With a null or disconnected
			// client, only the local preferences change and nothing is sent.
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
				// Each coin achievement advances by the same amount, this run's coins. The > 0
				// check means a run without coins makes no achievement calls.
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
				// All four enemy achievements advance by enemiesKilled, and they are skipped when
				// that count is zero or negative.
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
				// Each of the five hidden-block achievements advances by the same hiddenBlocksHit
				// count.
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
			// The slot entry is "score,stars", and the text before the comma is the stored best.
			// Integer.valueOf throws NumberFormatException if that text is not a plain integer.
			previousHighScore = lines[(levelIndex - 1) % 20].split(",")[0];
			// Only a strictly higher score replaces the entry. Otherwise points keeps the string
			// read earlier and is written back unchanged.
			if (score > Integer.valueOf(previousHighScore)) {
				String stars = "1";
				// With maxScore 1000, a score of 600 earns two stars and 800 earns three.
				if (score >= maxScore * 6.0f / 10.0f) {
					stars = "2";
					if (score >= maxScore * 8.0f / 10.0f)
						stars = "3";
				}
				// The rebuild puts ";" after every element, the same format the else branch
				// appends.
				lines[(levelIndex - 1) % 20] = score + "," + stars;
				points = "";
				for (final String line : lines) {
					points += line + ";";
				}
			}
		} else {
			// The new entry lands at the end of the list. That matches its slot only when every
			// earlier level of the group already has an entry: finishing level 3 with only level 1
			// stored puts it at index 1.
			String stars = "1";
			// The thresholds are compared in float. With maxScore 0, any score of zero or more
			// reaches three stars.
			if (score >= maxScore * 6.0f / 10.0f) {
				stars = "2";
				if (score >= maxScore * 8.0f / 10.0f)
					stars = "3";
			}
			points += score + "," + stars + ";";
		}
		// The write goes to the same group key the list was read from.
		levelPrefs.edit().putString("points" + (levelIndex - 1) / 20, points)
				.commit();

		b_2 gameFinishedTitleLabel = new b_2(
				centerX,
				400,
				GameApp.getInstance().font,
				GameApp.getInstance().activity.getString(R.string.game_finished_title),
				new org.andengine.c.f.c(org.andengine.g.a.a.a.CENTER), GameApp
						.getInstance().vertexBufferObjectManager);
		gameFinishedTitleLabel.g(0.75f);
		c(gameFinishedTitleLabel);

		b_2 gameFinishedLabel = new b_2(
				centerX,
				220,
				GameApp.getInstance().font,
				GameApp.getInstance().activity.getString(R.string.game_finished),
				new org.andengine.c.f.c(org.andengine.g.a.a.a.CENTER), GameApp
						.getInstance().vertexBufferObjectManager);

		gameFinishedLabel.g(0.6f);
		c(gameFinishedLabel);

		final GameApp gameInstance = GameApp.getInstance();
		final org.andengine.opengl.d.e vbom = gameInstance.vertexBufferObjectManager;

		// MAIN MENU BUTTON
		org.andengine.c.e.c mainMenuButton = new org.andengine.c.e.c(centerX - 200,
				gameInstance.mainMenuButtonRegion, vbom);
		// REPLAY BUTTON
		final org.andengine.c.e.c replayButton = new org.andengine.c.e.c(centerX, gameInstance.replayButtonRegion,
				vbom);

		// NEXT LEVEL BUTTON
		final org.andengine.c.e.c nextLevelButton = new org.andengine.c.e.c(centerX + 200,
				gameInstance.nextLevelButtonRegion, vbom);

		// With hideOnScreenControls set, the fire and jump buttons are placed at x -1000, left of
		// the scene's origin. Otherwise they sit 60 either side of centre, e.g. 340 and 460 for a
		// camera 800 wide.
		float rightActionButtonX;
		float leftActionButtonX;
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
		c(replayButton);

		// Both action buttons get g(0.6f) before being attached, the same value used on the
		// level-complete screen.
		fireWeaponButton.g(0.6f);
		jumpButton.g(0.6f);

		c(fireWeaponButton);
		c(jumpButton);

		/* REGISTERING ELEMENTS TO SCENE */

		ownerScene.a(replayButton);
		ownerScene.a(fireWeaponButton);
		ownerScene.a(jumpButton);

		camera.a(null);
		camera.p = null;

		b(camera.m(), camera.n() + 80);
		ownerScene.a(star1);
		// Runs last, after every label and button has been attached to this scene.
		ownerScene.c(this);
	}

}
