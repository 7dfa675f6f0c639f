// Stand-in for the Play Games client (the sign-in service is not rebuilt): connect() signs in at
// once, and the client keeps what the game submits, per leaderboard and achievement id.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
	public final Map<String, Long> leaderboardScores = new HashMap<>();
	public final Map<String, Integer> achievementSteps = new HashMap<>();
	private boolean connected;

	public void connect() {
		// Connected at once, while the Play services client connects asynchronously.
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
