/*
 * Finds the game's version by locating a known client class through the context class loader. It
 * cuts that class's URL back to the root of the jar or folder holding it, then scans every class
 * file under the root for the first "Minecraft x.y" text. For a jar, a zip file system is opened
 * first so that Paths.get can resolve the jar: URI. Both the file system and the walk close on
 * return.
 */
package net.belrivex.loader;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class VersionDetector {
  /** The window title, which every version writes as a string constant. */
  private static final Pattern TITLE = Pattern.compile("Minecraft (\\d+(\\.\\d+)+)");

  /** The running game's version: the first title in the class files of the jar or folder it runs from. */
  public static String detect() throws Exception {
    final ClassLoader loader = Thread.currentThread().getContextClassLoader();
    // 1.5.2 has no Main.
    String resource = "net/minecraft/client/main/Main.class";
    URL url = loader.getResource(resource);
    if (url == null) {
      resource = "net/minecraft/client/Minecraft.class";
      url = loader.getResource(resource);
    }
    if (url == null) {
      throw new IOException("no minecraft client on the class path");
    }
    final String location = url.toString();
    // Dropping the resource path leaves the root: a jar: URI ending in "!/" for a jar, or the
    // folder's file: URI.
    final URI root = URI.create(location.substring(0, location.length() - resource.length()));
    try (FileSystem jar = root.getScheme().equals("jar") ? FileSystems.newFileSystem(root, Collections.<String, Object>emptyMap()) : null;
        Stream<Path> files = Files.walk(Paths.get(root))) {
      // The walk goes in the file system's order, so if several class files hold a title, the
      // first one reached wins.
      for (final Iterator<Path> it = files.iterator(); it.hasNext();) {
        final Path file = it.next();
        if (file.toString().endsWith(".class")) {
          // ISO-8859-1 maps each byte to one char, so the title's ASCII text matches whatever the
          // rest of the file holds.
          final Matcher title = TITLE.matcher(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
          if (title.find()) {
            return title.group(1);
          }
        }
      }
    }
    throw new IOException("no minecraft version in " + root);
  }
}
