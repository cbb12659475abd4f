package standin.gl;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for a GLSurfaceView's GL thread, which never gets a surface on this host: it takes the
 * view's own renderer and calls it on the caller's thread, one frame per call.
 */
public class GLThreadStandIn {
    private final GLSurfaceView view;
    private final GLSurfaceView.Renderer renderer;
    private final GL10 gl = StandInGL10.create();
    private boolean hasSurface = false;

    public GLThreadStandIn(GLSurfaceView view) throws ReflectiveOperationException {
        this.view = view;
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        renderer = (GLSurfaceView.Renderer) field.get(view);
    }

    /** A new surface, as after the app returns to the screen: the GL context starts anew. */
    public void surfaceCreated() {
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        hasSurface = true;
    }

    /** One frame; the first one creates the surface. */
    public void frame() {
        if (!hasSurface) surfaceCreated();
        renderer.onDrawFrame(gl);
    }
}
