// Stand-in for LWJGL's OpenGL, a renderer that can't be had here: only the state of the capabilities.
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public class GL11 {
  private static final Set<Integer> enabled = new HashSet<Integer>();

  /**
   * Works without a GL context, where LWJGL throws.
   */
  public static void glEnable(final int cap) {
    enabled.add(cap);
  }

  public static void glDisable(final int cap) {
    enabled.remove(cap);
  }

  public static boolean glIsEnabled(final int cap) {
    return enabled.contains(cap);
  }
}
