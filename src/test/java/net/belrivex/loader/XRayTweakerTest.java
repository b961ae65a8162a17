/*
 * Checks how the tweaker hands its options to the launch: it gives them, with gameDir made
 * absolute and the version appended, while the blackboard's ArgumentList is empty.
 */
package net.belrivex.loader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.launchwrapper.Launch;
import org.junit.Test;

public class XRayTweakerTest {
  @Test
  public void argumentsAreGivenOnlyWhileTheArgumentListIsEmpty() {
    final List<String> argumentList = new ArrayList<>();
    Launch.blackboard.put("ArgumentList", argumentList);
    final XRayTweaker tweaker = new XRayTweaker();
    tweaker.acceptOptions(Arrays.asList("--username", "steve"), new File("game"), null, "1.6.4");
    assertEquals(Arrays.asList("--username", "steve", "--gameDir", new File("game").getAbsolutePath(), "--version", "1.6.4"),
        Arrays.asList(tweaker.getLaunchArguments()));
    // Once the list holds any entry, getLaunchArguments returns an empty array.
    argumentList.add("--username");
    assertEquals(0, tweaker.getLaunchArguments().length);
  }
}
