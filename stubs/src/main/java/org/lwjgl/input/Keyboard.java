// Stand-in for LWJGL's keyboard, a device that can't be had here: the stand-in game says which keys
// are down each frame.
package org.lwjgl.input;

public class Keyboard {
  /**
   * Unlike LWJGL, this needs no created keyboard; codes outside these five always read up.
   */
  public static final int KEY_F = 33;
  public static final int KEY_G = 34;
  public static final int KEY_X = 45;
  public static final int KEY_V = 47;
  public static final int KEY_N = 49;
  private static final String LETTERS = "fgxvn";
  private static final int[] CODES = {KEY_F, KEY_G, KEY_X, KEY_V, KEY_N};
  private static String held = "";

  /** The stand-in game's input: the letters of the keys held down now. */
  public static void hold(final String letters) {
    held = letters;
  }

  public static boolean isKeyDown(final int key) {
    for (int i = 0; i < CODES.length; i++) {
      if (CODES[i] == key) {
        return held.indexOf(LETTERS.charAt(i)) >= 0;
      }
    }
    return false;
  }
}
