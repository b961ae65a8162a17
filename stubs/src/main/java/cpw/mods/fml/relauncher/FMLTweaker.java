// Stand-in for Forge's loader, which can't be had here: the part that loads coremods, as a tweaker on
// the launcher. It creates each plugin that the system property fml.coreMods.load names (a comma
// list), then starts the game as the vanilla launch does.
package cpw.mods.fml.relauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.launchwrapper.ITweaker;
import net.minecraft.launchwrapper.LaunchClassLoader;

public class FMLTweaker implements ITweaker {
  private final List<String> arguments = new ArrayList<String>();

  public void acceptOptions(final List<String> args, final File gameDir, final File assetsDir, final String profile) {
    arguments.addAll(args);
    arguments.addAll(Arrays.asList("--gameDir", gameDir.getAbsolutePath(), "--version", profile));
  }

  public void injectIntoClassLoader(final LaunchClassLoader classLoader) {
    try {
      for (final String name : System.getProperty("fml.coreMods.load", "").split(",")) {
        if (name.length() == 0) {
          continue;
        }
        // Only the plugins named in the property are created here, and injectData, getSetupClass
        // and getModContainerClass are never called. Forge also finds coremods in the mods folder
        // and gives each plugin its data.
        final IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) classLoader.loadClass(name).newInstance();
        final IFMLLoadingPlugin.TransformerExclusions exclusions = plugin.getClass().getAnnotation(IFMLLoadingPlugin.TransformerExclusions.class);
        for (final String prefix : exclusions != null ? exclusions.value() : new String[0]) {
          classLoader.addTransformerExclusion(prefix);
        }
        final String[] transformers = plugin.getASMTransformerClass();
        for (final String transformer : transformers != null ? transformers : new String[0]) {
          classLoader.registerTransformer(transformer);
        }
      }
      System.out.println("branding: " + classLoader.loadClass("cpw.mods.fml.common.FMLCommonHandler").getMethod("computeBranding").invoke(null));
    } catch (final Exception e) {
      throw new RuntimeException("could not load the coremods", e);
    }
  }

  public String getLaunchTarget() {
    return "net.minecraft.client.main.Main";
  }

  public String[] getLaunchArguments() {
    return arguments.toArray(new String[arguments.size()]);
  }
}
