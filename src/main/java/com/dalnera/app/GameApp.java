/*
 * Holds the state that every part of the game shares through one static instance. The class builds
 * that instance when it loads, so getInstance() never returns null. Until GameActivity.onCreate
 * replaces and fills it, though, its fields are still null, zero or false. The HUD, the scenes and
 * the tests all read the current instance through getInstance().
 */
package com.dalnera.app;

import com.dalnera.store.StoreScene;
import com.google.android.gms.common.api.GoogleApiClient;

import org.andengine.a.a.Sound;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureRegion;

/**
 * The game's shared state: the activity fills it at the start, and the scenes read it.
 */
public final class GameApp {
	static GameApp instance = new GameApp();

	public static GameApp getInstance() {
		return instance;
	}

	public GameActivity activity;
	public int cameraWidth;
	public int cameraHeight;
	public GoogleApiClient googleApiClient;
	public Font font;
	public org.andengine.opengl.d.e vertexBufferObjectManager;

	public TextureRegion starRegion, storeItemsRegion, backdropRegion, buyButtonRegion, backButtonRegion,
			mainMenuButtonRegion, replayButtonRegion, nextLevelButtonRegion, fireButtonRegion, jumpButtonRegion;
	public Sound clickSound, highScoreSound;
	public org.andengine.a.b.a_2 music;

	public boolean levelFinished, hideOnScreenControls, ratePostponed, storeOpen, gameOver, musicEnabled, isTablet;

	public StoreScene storeScene;
	public GameHud hud;
}
