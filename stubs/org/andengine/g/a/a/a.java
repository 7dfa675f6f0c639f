// Stand-in for the engine's horizontal alignment.
package org.andengine.g.a.a;

public enum a {
	/**
	 * No RIGHT here, unlike the engine's alignment.
	 */
	LEFT, CENTER
}
