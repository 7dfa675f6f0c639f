// Stand-in for the engine's music: g() plays it, counted.
package org.andengine.a.b;

public class a_2 {
	public int plays;

	public void g() {
		plays++;
	}
}
