package net.belrivex;

public final class UpdateMessages {
  /** The title screen's line in place of the copyright. */
  public static String getUpdateMessage(final String copyright) {
    return copyright + " | XRay v46";
  }
}
