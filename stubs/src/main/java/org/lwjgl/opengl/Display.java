// Stand-in for LWJGL's window, a device that can't be had here: the title goes to standard output.
package org.lwjgl.opengl;

public class Display {
  /**
   * Prints instead of retitling a window.
   */
  public static void setTitle(final String title) {
    System.out.println("title: " + title);
  }
}
