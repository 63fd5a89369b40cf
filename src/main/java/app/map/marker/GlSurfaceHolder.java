/*
 * Holds one GLSurfaceView given at construction.
 */
package app.map.marker;

import android.opengl.GLSurfaceView;

public class GlSurfaceHolder {
  public final GLSurfaceView surfaceView;

  public GlSurfaceHolder(GLSurfaceView surfaceView){this.surfaceView=surfaceView;}
}
