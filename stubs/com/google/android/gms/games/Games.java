// Stand-in for Play Games' leaderboards and achievements: they record on the client what is sent.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Keeps the last score sent, while Play Games leaderboards keep the best one.
			client.leaderboardScores.put(leaderboardId, score);
		}
	}

	public static final class Achievements {
		public static void increment(GoogleApiClient client, String achievementId, int steps) {
			client.achievementSteps.merge(achievementId, steps, Integer::sum);
		}
	}
}
