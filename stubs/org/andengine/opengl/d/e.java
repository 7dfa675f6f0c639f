// Stand-in for the engine's vertex buffer object manager (nothing is drawn).
package org.andengine.opengl.d;

public class e {
}
