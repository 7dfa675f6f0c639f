// Stand-in for the engine's font (nothing is drawn).
package org.andengine.opengl.font;

public class Font {
}
