// Stand-in for the Minecraft 1.6.4 client, a game that can't be had here: its entry point, which the
// launcher starts.
package net.minecraft.client.main;

import java.util.Arrays;

import org.lwjgl.opengl.Display;

public class Main {
  public static void main(final String[] args) throws Exception {
    // Prints its arguments, whereas the game's Main parses them into options.
    System.out.println("arguments: " + Arrays.toString(args));
    Display.setTitle("Minecraft 1.6.4");
    System.out.print("title screen: ");
    System.out.println("Copyright Mojang AB. Do not distribute!");
    // The game's own classes stand in the default package, which packaged source can't name.
    final Object game = Class.forName("Minecraft").newInstance();
    game.getClass().getMethod("run").invoke(game);
  }
}
