/*
 * Works as a LaunchWrapper tweaker. acceptOptions rebuilds the game's argument list,
 * getLaunchArguments hands it over, and injectIntoClassLoader detects the game version and
 * registers XRayTransformer on the launch class loader. If anything there throws, it logs the
 * error and goes on without the transformer.
 */
package net.belrivex.loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.launchwrapper.ITweaker;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.belrivex.XRayCore;

public class XRayTweaker implements ITweaker {
  private List<String> arguments;

  @Override
  public void acceptOptions(final List<String> args, final File gameDir, final File assetsDir, final String profile) {
    // Copies args, or starts an empty list for null, then appends the pairs --gameDir, --assetsDir
    // and --version for each value that is not null.
    arguments = args != null ? new ArrayList<String>(args) : new ArrayList<String>();
    if (gameDir != null) {
      arguments.add("--gameDir");
      arguments.add(gameDir.getAbsolutePath());
    }

    if (assetsDir != null) {
      arguments.add("--assetsDir");
      arguments.add(assetsDir.getAbsolutePath());
    }

    if (profile != null) {
      arguments.add("--version");
      arguments.add(profile);
    }
  }

  @Override
  public String getLaunchTarget() {
    return "net.minecraft.client.main.Main";
  }

  @Override
  public String[] getLaunchArguments() {
    // The list is returned only while the blackboard's ArgumentList is empty; once that list holds
    // entries, an empty array is returned.
    if (((List<String>) Launch.blackboard.get("ArgumentList")).isEmpty()) {
      return arguments.toArray(new String[arguments.size()]);
    } else {
      return new String[0];
    }
  }

  @Override
  public void injectIntoClassLoader(final LaunchClassLoader classLoader) {
    try {
      XRayCore.log(toString());
      XRayCore.log("loading from " + getClass().getProtectionDomain().getCodeSource().getLocation());
      // The version is set before the transformer is registered, so it is known before any class
      // is transformed.
      MinecraftVersion.setVersion(VersionDetector.detect());
      XRayCore.log("detected minecraft version: " + MinecraftVersion.getVersion());
      // Keeps XRay's own classes, including XRayTransformer, from being transformed.
      classLoader.addTransformerExclusion("net.belrivex.");
      classLoader.registerTransformer(XRayTransformer.class.getName());
    } catch (final Exception e) {
      XRayCore.log("An exception occurred setting up the XRay transformer:");
      XRayCore.log(e.toString());
      XRayCore.log("XRay has been disabled.");
    }
  }
  
  @Override
  public String toString() {
    return "XRayTweaker v46";
  }
}
