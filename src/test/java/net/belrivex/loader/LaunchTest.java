/*
 * Runs the whole program end to end. launch starts ./run with extra arguments, writes the key
 * frames to its standard input, and reads all output with standard error merged in. It fails with
 * that output as the message if the exit code is not 0. The tests then pick lines by prefix and
 * compare them with the expected frames, titles and log lines.
 */
package net.belrivex.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** Starts the stand-in game through ./run, as a user does, and reads what it prints. */
public class LaunchTest {
  /** The frames for the keys "", x, f, g, n, v, x: each mode shows from the tick after its key. */
  private static final List<String> FRAMES = Arrays.asList(
      "drew 1x64 3x32 light 7340032 shade 0.2 fog on | flying false may-fly false speed 0.05 on-ground false",
      "drew 14x6 16x6 56x6 light 7340032 shade 0.2 fog on | flying false may-fly false speed 0.05 on-ground false",
      "drew 14x6 16x6 56x6 light 15728880 shade 1.0 fog off | flying false may-fly false speed 0.05 on-ground false",
      "drew 14x6 16x6 56x6 light 15728880 shade 1.0 fog off | flying false may-fly false speed 0.05 on-ground false",
      "drew 14x6 16x6 56x6 light 15728880 shade 1.0 fog off | flying true may-fly true speed 0.05 on-ground false",
      "drew 14x6 16x6 56x6 light 15728880 shade 1.0 fog off | flying true may-fly true speed 0.05 on-ground true",
      "drew 1x64 3x32 light 15728880 shade 1.0 fog off | flying true may-fly true speed 0.1 on-ground true");

  private static List<String> launch(final String keys, final String... args) throws Exception {
    final List<String> command = new ArrayList<>(Arrays.asList("./run"));
    command.addAll(Arrays.asList(args));
    final Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Closing the input ends the game's frame loop when no crash line comes.
    try (OutputStream input = game.getOutputStream()) {
      input.write(keys.getBytes(StandardCharsets.UTF_8));
    }
    // All output is read before waitFor, so the child cannot stall on a full pipe.
    final List<String> output = new BufferedReader(new InputStreamReader(game.getInputStream(), StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
    assertEquals(String.join("\n", output), 0, game.waitFor());
    return output;
  }

  private static List<String> startingWith(final String prefix, final List<String> output) {
    return output.stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
  }

  @Test
  public void vanillaLaunchRunsEveryHook() throws Exception {
    // The crash line ends the run, and its report must hold "XRay version: 46" right after the
    // Time line.
    final List<String> output = launch("\nx\nf\ng\nn\nv\nx\ncrash\n");
    assertTrue(output.containsAll(Arrays.asList("[XRay] XRayTweaker v46", "[XRay] detected minecraft version: 1.6.4",
        "[XRay] injecting tick hook @ Minecraft.runTick()V", "[XRay] injecting gui hook @ Minecraft.renderOverlay(F)V",
        "title screen: Copyright Mojang AB. Do not distribute! | XRay v46")));
    assertEquals(FRAMES, startingWith("drew", output));
    // In the expected titles, v's "x2" sits between fly and no-fall because ui builds the text in
    // that field order.
    assertEquals(Arrays.asList("title: XRay v46", "title: XRay v46: x-ray", "title: XRay v46: x-ray full-bright",
        "title: XRay v46: x-ray full-bright fly", "title: XRay v46: x-ray full-bright fly no-fall",
        "title: XRay v46: x-ray full-bright fly x2 no-fall", "title: XRay v46: full-bright fly x2 no-fall"),
        startingWith("title: XRay", output));
    // The Time line is found by prefix, since its date changes from run to run.
    final int time = output.indexOf(startingWith("Time: ", output).get(0));
    assertEquals("XRay version: 46", output.get(time + 1));
  }

  @Test
  public void forgeLaunchLoadsTheCoremod() throws Exception {
    // No crash frame is sent here. The coremod must still hook the tick and put XRay v46 first in
    // the branding.
    final List<String> output = launch("\nx\nf\n", "forge");
    assertTrue(output.containsAll(Arrays.asList("[XRay] XRayForgeTweaker v1 for XRay v46", "[XRay] detected minecraft version: 1.6.4",
        "[XRay] injecting tick hook @ Minecraft.runTick()V")));
    assertTrue(startingWith("branding: ", output).get(0).startsWith("branding: [XRay v46, "));
    assertEquals(FRAMES.subList(0, 3), startingWith("drew", output));
  }
}
