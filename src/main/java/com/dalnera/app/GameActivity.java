/*
 * Starts the game. onCreate puts a new GameApp in the shared instance and fills it with this
 * activity, the 1200 x 704 camera size, the tablet flag and new fonts, texture regions, sounds and
 * music. It then builds the camera with its coin HUD, connects the Play Games client, shows the
 * cookie consent dialog and runs a GameScene on the engine. The HUD has to come after the camera
 * size, font, vertex buffer manager and activity are set, because its constructor reads all four
 * from GameApp. onActivityResult passes every result on to the Facebook callback manager, so that
 * callbacks registered for a dialog's request code receive it.
 */
package com.dalnera.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalnera.cookies.CookieConsentDialog;
import com.dalnera.store.GameScene;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;

import org.andengine.a.a.Sound;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureRegion;

/**
 * The game's activity: it fills GameApp, connects Play Games and runs the level's scene on the
 * engine.
 */
public class GameActivity extends Activity {
	public com.facebook.e callbackManager;
	public org.andengine.b.a_2 engine;
	public org.andengine.b.a.a_2 camera;
	public final InterstitialAd ad = new InterstitialAd();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each start of the game begins with fresh shared state.
		GameApp app = GameApp.instance = new GameApp();
		app.activity = this;
		app.cameraWidth = 1200;
		app.cameraHeight = 704;
		// This is Android's sw600dp threshold: a smallest width of 600 dp or more counts as a
		// tablet, and StoreTest runs with that qualifier to get the tablet item row.
		app.isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		app.vertexBufferObjectManager = new org.andengine.opengl.d.e();
		app.font = new Font();
		app.starRegion = new TextureRegion(80, 80);
		app.storeItemsRegion = new TextureRegion(100, 100);
		app.backdropRegion = new TextureRegion(5000, 730);
		app.buyButtonRegion = new TextureRegion(160, 60);
		app.backButtonRegion = new TextureRegion(200, 80);
		// The three level-end buttons share one 120 x 120 region object, so a change to it shows
		// on all three; fire and jump share another in the same way.
		app.mainMenuButtonRegion = app.replayButtonRegion = app.nextLevelButtonRegion = new TextureRegion(120, 120);
		app.fireButtonRegion = app.jumpButtonRegion = new TextureRegion(100, 100);
		app.clickSound = new Sound();
		app.highScoreSound = new Sound();
		app.music = new org.andengine.a.b.a_2();
		app.musicEnabled = true;

		camera = new org.andengine.b.a.a_2(0, 0, app.cameraWidth, app.cameraHeight);
		// The HUD starts from the coin total saved under coinsCollectedGP, or from 0 when nothing
		// has been stored yet.
		app.hud = new GameHud(getSharedPreferences("play_games", MODE_PRIVATE).getInt("coinsCollectedGP", 0));
		camera.a(app.hud);

		app.googleApiClient = new GoogleApiClient();
		app.googleApiClient.connect();
		callbackManager = new com.facebook.b.f();

		new CookieConsentDialog(this);

		engine = new org.andengine.b.a_2();
		engine.run(new GameScene(camera, engine));
	}

	public void showAd() {
		// runOnUiThread posts show() to the UI thread, or runs it at once when the caller is
		// already on that thread.
		runOnUiThread(ad::show);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
