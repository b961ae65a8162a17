/*
 * Turns key presses into mode changes and reports the modes in the window title. tick polls five
 * LWJGL keys and keeps each key's last state in down, so a held key toggles only once, on the tick
 * it goes down. toggle maps the key's index in KEYS to fields of XRayCore. ui rebuilds the text
 * every frame but calls Display.setTitle only when it differs from title, which starts null, so
 * the first call always sets it.
 */
package net.belrivex;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/** What the rewritten game calls: tick after each game tick, ui after the overlay each frame. */
public final class XRayHooks {
  private static final int[] KEYS = {Keyboard.KEY_X, Keyboard.KEY_F, Keyboard.KEY_G, Keyboard.KEY_N, Keyboard.KEY_V};
  private static final boolean[] down = new boolean[KEYS.length];
  private static String title;

  /** Toggles a mode on the tick its key goes down. */
  public static void tick() {
    for (int key = 0; key < KEYS.length; key++) {
      final boolean pressed = Keyboard.isKeyDown(KEYS[key]);
      if (pressed && !down[key]) {
        toggle(key);
      }
      down[key] = pressed;
    }
  }

  private static void toggle(final int key) {
    switch (key) {
      case 0:
        // X sets renderAllSides to the same new value as renderXRay, so the two always switch
        // together.
        XRayCore.renderXRay = XRayCore.renderAllSides = !XRayCore.renderXRay;
        break;
      case 1:
        XRayCore.renderFullBright = !XRayCore.renderFullBright;
        break;
      case 2:
        // G sets flying along with fly, so turning fly on also starts flying.
        XRayCore.fly = XRayCore.flying = !XRayCore.fly;
        break;
      case 3:
        XRayCore.nofall = !XRayCore.nofall;
        break;
      default:
        // 1, 2, 4, then 1 again
        XRayCore.flySpeed = XRayCore.flySpeed >= 4 ? 1 : XRayCore.flySpeed * 2;
    }
  }

  /** Names the modes that are on in the window title, only when that text changes. */
  public static void ui() {
    final String modes = (XRayCore.renderXRay ? " x-ray" : "") + (XRayCore.renderFullBright ? " full-bright" : "")
        + (XRayCore.fly ? " fly" : "") + (XRayCore.flySpeed != 1 ? " x" + (int) XRayCore.flySpeed : "")
        + (XRayCore.nofall ? " no-fall" : "");
    final String text = modes.isEmpty() ? "XRay v46" : "XRay v46:" + modes;
    if (!text.equals(title)) {
      title = text;
      Display.setTitle(text);
    }
  }
}
