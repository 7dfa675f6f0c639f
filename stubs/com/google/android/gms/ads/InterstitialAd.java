// Stand-in for the ad service (not rebuilt): show() only counts the ads shown.
package com.google.android.gms.ads;

public class InterstitialAd {
	public int shown;

	/**
	 * Only counts; a real interstitial shows only once an ad has loaded.
	 */
	public void show() {
		shown++;
	}
}
