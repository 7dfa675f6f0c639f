/*
 * Shows the coins as a text placed 150 px in from the camera's right edge and 50 px below its top.
 * refreshCoins writes it as the coins string, a space and the count. coins is public, so code that
 * changes it must call refreshCoins afterwards.
 */
package com.dalnera.app;

import org.andengine.c.f.b_2;

import games.Supernobs.Adventures.R;

/**
 * The level's HUD: the player's coins at the top of the screen.
 */
public final class GameHud extends org.andengine.b.a.a.a {
	public int coins;
	private final b_2 coinText;

	public GameHud(int coins) {
		this.coins = coins;
		GameApp app = GameApp.getInstance();
		coinText = new b_2(app.cameraWidth - 150, app.cameraHeight - 50, app.font, "", app.vertexBufferObjectManager);
		c(coinText);
		refreshCoins();
	}

	public void refreshCoins() {
		coinText.a(GameApp.getInstance().activity.getString(R.string.coins) + " " + coins);
	}

	/** Writes all of the HUD's texts anew. */
	public void refresh() {
		refreshCoins();
	}
}
