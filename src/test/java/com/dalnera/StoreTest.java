/*
 * Drives the store scene, opened from GameScene, with touches sent through the engine, and checks
 * its item row, purchases, invites, dragging and closing. The coins live in play_games under
 * coinsCollectedGP, which open() writes before each opening. The store's parts are read by index:
 * the row is child 1, the coin label child 2, and each row item's title is that item's child 1.
 * Items sit 260 px apart; on a phone they start at x 150, and on a tablet at 210 without the 100
 * coins item.
 */
package com.dalnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalnera.app.GameActivity;
import com.dalnera.app.GameApp;
import com.dalnera.store.GameScene;
import com.dalnera.store.StoreScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.c.a_2;
import org.andengine.c.f.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private static final int DOWN = org.andengine.e.b.a_2.DOWN, UP = org.andengine.e.b.a_2.UP,
			MOVE = org.andengine.e.b.a_2.MOVE;
	private GameActivity activity;
	private GameScene scene;
	private StoreScene store;
	private SharedPreferences playGames;

	/** Starts the game with the stored coins and opens the store from the game scene. */
	private void open(int coins, boolean returnToMenu, boolean inviteOnly) {
		// The activity is built once per test, so a second open() reuses it and reopens the store
		// on the same scene and GameApp.
		if (activity == null) {
			activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			scene = (GameScene) activity.engine.scene;
			playGames = activity.getSharedPreferences("play_games", 0);
		}
		// buyWithCoins shows that the store's label starts from the value stored here.
		playGames.edit().putInt("coinsCollectedGP", coins).commit();
		scene.openStore(returnToMenu, 0, inviteOnly);
		store = (StoreScene) scene.childScene;
	}

	private void touch(int action, float x, float y) {
		activity.engine.touch(new org.andengine.e.b.a_2(action, x, y));
	}

	private void tap(float x, float y) {
		touch(DOWN, x, y);
		// Press and release come with no time in between, well inside the 0.3 s a tap may last.
		touch(UP, x, y);
	}

	private a_2 row() {
		return store.children.get(1);
	}

	private List<String> items() {
		List<String> titles = new ArrayList<>();
		for (a_2 item : row().children) {
			// Each entry is the item's title and its whole x, so the tests check both the order
			// and the spacing.
			titles.add(((b_2) item.children.get(1)).getText() + " @" + (int) item.x);
		}
		return titles;
	}

	private String coinLabel() {
		return ((b_2) store.children.get(2)).getText();
	}

	@Test
	public void itemsOnPhoneAndInInviteOnlyMode() {
		open(0, false, false);
		assertEquals(List.of("Strawberry @150", "Lollipop @410", "Shield @670", "Show hidden blocks @930",
				"100 coins @1190"), items());
		open(0, false, true);
		assertEquals(List.of("100 coins @150"), items());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void itemsOnTablet() {
		open(0, false, false);
		assertEquals(List.of("Strawberry @210", "Lollipop @470", "Shield @730", "Show hidden blocks @990"), items());
	}

	@Test
	public void buyWithCoins() {
		open(300, false, false);
		assertEquals("Coins: 300", coinLabel());
		// The item at x 410 takes the 300 coins down to 0, shows a toast and plays the click sound
		// once.
		tap(410, 250);
		assertEquals(0, playGames.getInt("coinsCollectedGP", -1));
		assertEquals("Coins: 0", coinLabel());
		assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
		assertEquals(1, GameApp.getInstance().clickSound.plays);

		// With 0 coins the item at x 150 can't be bought, and the balance is left unchanged.
		tap(150, 250);
		assertEquals(0, playGames.getInt("coinsCollectedGP", -1));
		assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void releaseAfterThreeTenthsOfASecondBuysNothing() {
		open(300, false, false);
		touch(DOWN, 410, 250);
		// The press is held for 400 ms, longer than the 0.3 s limit, so nothing is bought.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		touch(UP, 410, 250);
		assertEquals(300, playGames.getInt("coinsCollectedGP", -1));
		assertEquals("Coins: 300", coinLabel());
	}

	@Test
	public void inviteFriends() {
		open(50, false, false);
		ShadowActivity shadow = shadowOf(activity);
		// The 100 coins item starts Facebook's invite for a result. RESULT_OK adds 100 coins (50
		// to 150), while RESULT_CANCELED shows the error toast and adds nothing.
		tap(1190, 250);
		ShadowActivity.IntentForResult invite = shadow.getNextStartedActivityForResult();
		assertEquals("com.facebook.APP_INVITE", invite.intent.getAction());
		shadow.receiveResult(invite.intent, Activity.RESULT_OK, null);
		assertEquals(150, playGames.getInt("coinsCollectedGP", -1));
		assertEquals("Coins: 150", coinLabel());

		tap(1190, 250);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("Error while inviting friend", ShadowToast.getTextOfLatestToast());
		assertEquals(150, playGames.getInt("coinsCollectedGP", -1));
	}

	@Test
	public void dragMovesTheRowBetweenItsLimits() {
		open(0, false, false);
		touch(DOWN, 900, 600);
		touch(MOVE, 700, 600);
		// The asserts fit a row x equal to the finger's offset from the press, clamped to [-140,
		// 0]: 700 - 900 = -200 gives -140, 880 - 900 = -20 gives -20, and 1000 - 900 = 100 gives
		// 0.
		assertEquals(-140, row().x, 0.01);
		touch(MOVE, 880, 600);
		assertEquals(-20, row().x, 0.01);
		touch(MOVE, 1000, 600);
		assertEquals(0, row().x, 0.01);
		touch(UP, 1000, 600);
	}

	@Test
	public void backClosesTheStoreAndHandsTheCoinsToTheHud() {
		open(300, true, false);
		// The page is set to 2 so that the check below can see closing reset it to 0.
		activity.camera.o.c(2);
		GameApp app = GameApp.getInstance();
		tap(410, 250);
		// The back button at (600, 85) drops the child scene, clears storeOpen and storeScene, and
		// gives the store's balance of 0 to the HUD.
		tap(600, 85);
		assertNull(scene.childScene);
		assertFalse(app.storeOpen);
		assertNull(app.storeScene);
		assertEquals(0, app.hud.coins);
		assertEquals("Coins: 0", ((b_2) app.hud.children.get(0)).getText());
		assertEquals(0, activity.camera.o.page);
		assertEquals(2, app.music.plays);

		// With gameOver set, GameApp keeps the new store as storeScene, and closing it leaves the
		// HUD's coins at 0 instead of taking the store's balance.
		app.gameOver = true;
		open(500, false, false);
		assertSame(store, app.storeScene);
		tap(410, 250);
		tap(600, 85);
		assertEquals(0, app.hud.coins);
	}
}
