// Stand-in for the Minecraft 1.6.4 client, a game that can't be had here: its main loop.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * The game's main loop, with only the code shapes that XRay's hooks look for. Each line on standard
 * input is a frame with the keys held down; "crash" crashes the game and the end of input quits.
 */
public class Minecraft {
  private final uc capabilities = new uc();
  private final bfa renderer = new bfa();
  private String drawn;
  private String sent;

  public void run() throws IOException {
    final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    try {
      // Frames come from lines of standard input here, whereas the game's loop runs on its timer
      // until the window closes.
      for (String keys = input.readLine(); keys != null; keys = input.readLine()) {
        frame(keys);
      }
    } catch (final IllegalStateException e) {
      System.out.print(crashReport(e));
    }
  }

  private void frame(final String keys) {
    Keyboard.hold(keys);
    System.nanoTime();
    startSection("tick");
    if (keys.equals("crash")) {
      throw new IllegalStateException("Manually triggered debug crash");
    }
    runTick();

    System.nanoTime();
    startSection("prepareterrain");
    GL11.glEnable(2912); // GL_FOG
    startSection("terrain");
    drawn = renderer.render();
    startSection("gui");
    renderOverlay(0.0F);
  }

  /** The profiler: only its section names matter to the hooks, so it keeps no times. */
  private void startSection(final String name) {
  }

  public void runTick() {
    // The player is in the air, so the movement packet says it is not on the ground.
    final eu packet = new eu();
    sent = "flying " + capabilities.b + " may-fly " + capabilities.c + " speed " + capabilities.a()
        + " on-ground " + packet.g;
  }

  private void renderOverlay(final float partialTicks) {
    System.out.println(drawn + " | " + sent);
  }

  /**
   * This report has only a header, the time and the description; the game's crash report also
   * holds the stack trace and system details.
   */
  private String crashReport(final Throwable cause) {
    final StringBuilder report = new StringBuilder();
    report.append("---- Minecraft Crash Report ----\n");
    report.append("Time: ");
    report.append(new Date().toString());
    report.append("\n");
    report.append("Description: ").append(cause.getMessage()).append("\n");
    return report.toString();
  }
}
