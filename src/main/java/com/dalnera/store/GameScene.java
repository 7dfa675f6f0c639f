/*
 * Runs a level and hands its endings and the store on to other scenes. levelComplete and
 * gameFinished each build a new end scene with the shared vertex buffer manager and pass it this
 * scene, the camera and the level's results. openStore sets a new StoreScene as the child scene,
 * together with GameApp's music. vbom is read from GameApp when the scene is constructed, so
 * GameActivity has to set the manager before it creates this scene.
 */
package com.dalnera.store;

import com.dalnera.app.GameApp;
import com.dalnera.scene.GameFinishedScene;
import com.dalnera.scene.LevelCompleteScene;

/**
 * The level's scene. The level play (not part of this project) ends a level through it, and it
 * opens the store as its child scene.
 */
public class GameScene extends org.andengine.c.c.e {
	private final org.andengine.b.a.a_2 camera;
	private final org.andengine.b.a_2 engine;
	private final org.andengine.opengl.d.e vbom = GameApp.getInstance().vertexBufferObjectManager;

	public GameScene(org.andengine.b.a.a_2 camera, org.andengine.b.a_2 engine) {
		this.camera = camera;
		this.engine = engine;
	}

	public void levelComplete(int level, int score, int maxScore, int coins, int enemies, int blocks, int hidden) {
		new LevelCompleteScene(vbom).showLevelComplete(this, camera, level, score, maxScore, coins, enemies, blocks,
				hidden);
	}

	public void gameFinished(int level, int score, int maxScore, int coins, int enemies, int blocks, int hidden) {
		new GameFinishedScene(vbom).finishLevel(this, camera, level, score, maxScore, coins, enemies, blocks, hidden);
	}

	public void openStore(boolean returnToMenu, int page, boolean inviteOnly) {
		GameApp app = GameApp.getInstance();
		setChildScene(new StoreScene(camera, app, vbom, this, engine, returnToMenu, page, app.music, inviteOnly));
	}
}
