// Stand-in for the engine's sound: e() plays it, counted.
package org.andengine.a.a;

public class Sound {
	public int plays;

	public void e() {
		plays++;
	}
}
