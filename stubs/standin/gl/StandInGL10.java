package standin.gl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU's OpenGL ES 1.0 interface, which this host has not: every call does
 * nothing, but glGenTextures hands out new texture names.
 */
public final class StandInGL10 {
    private StandInGL10() {}

    public static GL10 create() {
        final int[] lastName = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (int) args[0]; i++) names[(int) args[2] + i] = ++lastName[0];
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    return null;
                });
    }
}
