// Stand-in for LaunchWrapper, the game's launcher, which can't be had here: starts the game through one
// tweaker and a LaunchClassLoader, as ../shared/DESIGN.md describes.
package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Launch {
  public static Map<String, Object> blackboard = new HashMap<String, Object>();

  public static void main(final String[] args) throws Exception {
    String tweakClass = null;
    String version = null;
    File gameDir = null;
    File assetsDir = null;
    final List<String> options = new ArrayList<String>();
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("--tweakClass")) {
        // Only the last --tweakClass is kept, and there is no default. LaunchWrapper runs every
        // named tweaker and, when none is given, uses its vanilla tweaker.
        tweakClass = args[++i];
      } else if (args[i].equals("--version")) {
        version = args[++i];
      } else if (args[i].equals("--gameDir")) {
        gameDir = new File(args[++i]);
      } else if (args[i].equals("--assetsDir")) {
        assetsDir = new File(args[++i]);
      } else {
        options.add(args[i]);
      }
    }
    final List<String> argumentList = new ArrayList<String>();
    blackboard.put("ArgumentList", argumentList);

    final String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
    final URL[] urls = new URL[path.length];
    for (int i = 0; i < path.length; i++) {
      urls[i] = new File(path[i]).toURI().toURL();
    }
    final LaunchClassLoader classLoader = new LaunchClassLoader(urls);
    Thread.currentThread().setContextClassLoader(classLoader);
    classLoader.addClassLoaderExclusion(tweakClass.substring(0, tweakClass.lastIndexOf('.') + 1));

    final ITweaker tweaker = (ITweaker) classLoader.loadClass(tweakClass).newInstance();
    tweaker.acceptOptions(options, gameDir, assetsDir, version);
    tweaker.injectIntoClassLoader(classLoader);
    argumentList.addAll(Arrays.asList(tweaker.getLaunchArguments()));
    classLoader.loadClass(tweaker.getLaunchTarget()).getMethod("main", String[].class)
        .invoke(null, (Object) argumentList.toArray(new String[argumentList.size()]));
  }
}
