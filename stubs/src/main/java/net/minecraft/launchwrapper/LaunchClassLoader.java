// Stand-in for LaunchWrapper, the game's launcher, which can't be had here: defines the game's classes
// itself and passes each through the registered transformers, as ../shared/DESIGN.md describes.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends URLClassLoader {
  /**
   * Only the launcher's own package is excluded here. LaunchWrapper also hands java., sun. and
   * org.lwjgl. classes to its parent loader and leaves more packages untransformed, such as javax.
   * and com.google.common. As a result, every LWJGL and library class on the class path is defined
   * by this loader, and every transformer sees it unless excluded.
   */
  private final List<String> classLoaderExclusions = new ArrayList<String>(Arrays.asList("net.minecraft.launchwrapper."));
  private final List<String> transformerExclusions = new ArrayList<String>(Arrays.asList("org.objectweb.asm."));
  private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

  public LaunchClassLoader(final URL[] urls) {
    // The JDK's classes come from the parent of the loader that loaded the launcher.
    super(urls, LaunchClassLoader.class.getClassLoader().getParent());
  }

  public void addClassLoaderExclusion(final String prefix) {
    classLoaderExclusions.add(prefix);
  }

  public void addTransformerExclusion(final String prefix) {
    transformerExclusions.add(prefix);
  }

  public void registerTransformer(final String transformerClassName) {
    try {
      transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
    } catch (final Exception e) {
      throw new RuntimeException("could not register transformer " + transformerClassName, e);
    }
  }

  @Override
  protected Class<?> findClass(final String name) throws ClassNotFoundException {
    if (startsWithAny(name, classLoaderExclusions)) {
      return LaunchClassLoader.class.getClassLoader().loadClass(name);
    }
    final String path = name.replace('.', '/') + ".class";
    final URL resource = findResource(path);
    if (resource == null) {
      throw new ClassNotFoundException(name);
    }
    try {
      byte[] bytes = read(resource.openStream());
      if (!startsWithAny(name, transformerExclusions)) {
        for (final IClassTransformer transformer : transformers) {
          bytes = transformer.transform(name, name, bytes);
        }
      }
      // The code source is the class path entry, jar or folder, that holds the class.
      final String location = resource.toString();
      final URL source = new URL(location.startsWith("jar:") ? location.substring(4, location.indexOf("!/")) : location.substring(0, location.length() - path.length()));
      return defineClass(name, bytes, 0, bytes.length, new CodeSource(source, (Certificate[]) null));
    } catch (final IOException e) {
      throw new ClassNotFoundException(name, e);
    }
  }

  private static boolean startsWithAny(final String name, final List<String> prefixes) {
    for (final String prefix : prefixes) {
      if (name.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  private static byte[] read(final InputStream in) throws IOException {
    try {
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      final byte[] buffer = new byte[8192];
      for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } finally {
      in.close();
    }
  }
}
