// Stand-in for the GPU (no GL driver here): a GL10 whose calls draw nothing and return default
// values, except that it hands out fresh non-zero texture names, keeps the set of live ones,
// keeps the set of textures drawn with since the screen was last cleared, and counts the matrices
// pushed and not yet popped.
package gpu;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL {
	public final Set<Integer> textures = new HashSet<>();
	public final Set<Integer> drawn = new HashSet<>();
	public int pushed;
	int nextName = 1;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glGenTextures")) {
					int[] names = (int[]) args[1];
					for (int i = 0; i < (int) args[0]; i++) {
						names[(int) args[2] + i] = nextName;
						textures.add(nextName++);
					}
				} else if (method.getName().equals("glBindTexture")) {
					drawn.add((int) args[1]);
				} else if (method.getName().equals("glClear")) {
					drawn.clear();
				} else if (method.getName().equals("glPushMatrix")) {
					pushed++;
				} else if (method.getName().equals("glPopMatrix")) {
					pushed--;
				} else if (method.getName().equals("glDeleteTextures") && args[1] instanceof int[]) {
					int[] names = (int[]) args[1];
					for (int i = 0; i < (int) args[0]; i++) {
						textures.remove(names[(int) args[2] + i]);
					}
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});
}
