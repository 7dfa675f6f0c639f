// Stand-in for the engine's HUD: a scene shown over the camera.
package org.andengine.b.a.a;

public class a extends org.andengine.c.c.e {
}
