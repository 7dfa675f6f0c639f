package com.dalnera.store;

import com.dalnera.app.GameApp;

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
}
