// Stand-in for the engine's text options: the alignment.
package org.andengine.c.f;

public class c {
	public final org.andengine.g.a.a.a align;

	public c(org.andengine.g.a.a.a align) {
		this.align = align;
	}
}
