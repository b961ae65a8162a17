/** Stand-in for the Minecraft 1.6.4 client, a game that can't be had here: a block. */
public class aqz {
  /** The blocks by id: stone, dirt and the ores gold, coal and diamond; all are opaque. */
  public static final aqz[] s = new aqz[256];

  static {
    // Only five ids are filled here; the game's table holds every block it defines.
    for (final int id : new int[] {1, 3, 14, 16, 56}) {
      s[id] = new aqz();
    }
  }

  /** Opaque. */
  public boolean c() {
    return true;
  }

  /** The ambient-occlusion shade: darker under another block. */
  public float i(final acf world, final int x, final int y, final int z) {
    return world.a(x, y + 1, z) != 0 ? 0.2F : 1.0F;
  }

  /** Forge's: whether the block hides its neighbour's face on that side. */
  public boolean doesSideBlockRendering(final acf world, final int x, final int y, final int z, final int side) {
    return c();
  }
}
