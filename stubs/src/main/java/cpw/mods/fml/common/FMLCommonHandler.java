// Stand-in for Forge's loader, which can't be had here: the branding lines shown on the title screen.
package cpw.mods.fml.common;

import java.util.List;

import com.google.common.collect.ImmutableList;

public class FMLCommonHandler {
  public static List<String> computeBranding() {
    // A fixed list here; Forge builds its branding from its own version and the loaded mods.
    final ImmutableList.Builder<String> brandings = ImmutableList.builder();
    brandings.add("Minecraft 1.6.4");
    brandings.add("Forge's loader (stand-in)");
    return brandings.build();
  }
}
