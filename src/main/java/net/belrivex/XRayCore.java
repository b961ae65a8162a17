/*
 * Holds the mode switches as static fields: XRayHooks flips them on key presses, and the game code
 * that the transformer rewrites reads them. All the flags start false and flySpeed starts at 1.
 */
package net.belrivex;

/** The modes that the rewritten game reads, and XRay's log. */
public final class XRayCore {
  public static boolean renderXRay;
  public static boolean renderAllSides;
  public static boolean renderFullBright;
  public static boolean fly;
  public static boolean flying;
  /** The player's flying flag as last read, with flying ORed in. */
  public static boolean flying_;
  public static boolean nofall;
  /** The on-ground flag as last sent, before nofall is ORed in. */
  public static boolean ground_;
  /** Multiplies the player's fly speed. */
  public static float flySpeed = 1.0F;

  /** Prints to standard output, which the launcher logs. */
  public static void log(final String message) {
    System.out.println("[XRay] " + message);
  }
}
