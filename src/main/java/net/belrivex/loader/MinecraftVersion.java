/*
 * Maps a detected game version to its place in VERSIONS and to the version whose XRay class serves
 * it. setVersion must run before the getters, which give null and 0 until then. An unknown version
 * throws and leaves the earlier values in place.
 */
package net.belrivex.loader;

public final class MinecraftVersion {
  /**
   * The versions in the order of XRayClassVisitor's comma lists. "a>b": version a is served by the
   * XRay class of version b.
   */
  private static final String[] VERSIONS = ("1.5.2 1.6.4 1.7.2 1.7.4 1.7.5 1.7.9 1.7.10 1.8 1.8.1 1.8.2 1.8.3>1.8.2 1.8.4 "
      + "1.8.5>1.8.4 1.8.6>1.8.4 1.8.7>1.8.4 1.8.8>1.8.4 1.8.9>1.8.4 1.9 1.9.1>1.9 1.9.2>1.9 1.9.3>1.9.4 1.9.4 "
      + "1.10 1.10.1>1.10 1.10.2>1.10 1.11 1.11.1>1.11 1.11.2>1.11").split(" ");
  public static int versionIndex;
  private static String version;
  private static String versionId;

  public static void setVersion(final String version) {
    for (int i = 0; i < VERSIONS.length; i++) {
      // For "1.8.7>1.8.4", entry is [1.8.7, 1.8.4], giving index 14 and versionId 1.8.4. An entry
      // without ">" gives its own name as the id.
      final String[] entry = VERSIONS[i].split(">");
      if (entry[0].equals(version)) {
        versionIndex = i;
        MinecraftVersion.version = version;
        versionId = entry[entry.length - 1];
        return;
      }
    }
    throw new IllegalArgumentException("unsupported minecraft version: " + version);
  }

  public static String getVersion() {
    return version;
  }

  /** The version whose XRay class serves this one. */
  public static String getVersionId() {
    return versionId;
  }
}
