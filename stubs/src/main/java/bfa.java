// Stand-in for the Minecraft 1.6.4 client, a game that can't be had here: the chunk renderer.
import org.lwjgl.opengl.GL11;

/**
 * The chunk renderer, over a world of its own: a 4x4x4 cube of stone under a layer of dirt with three
 * ores inside, gold and diamond side by side.
 */
public class bfa implements acf {
  private static final int SIZE = 4;
  /** The offsets of the six sides: down, up, north, south, west, east. */
  private static final int[][] SIDES = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

  public int a(final int x, final int y, final int z) {
    if (x < 0 || y < 0 || z < 0 || x >= SIZE || y >= SIZE || z >= SIZE) {
      return 0;
    }
    if (y == 1 && z == 1 && (x == 1 || x == 2)) {
      return x == 1 ? 14 : 56;
    }
    if (x == 2 && y == 2 && z == 2) {
      return 16;
    }
    return y == SIZE - 1 ? 3 : 1;
  }

  public int h(final int x, final int y, final int z, final int min) {
    // Sky light dims by 4 a block below the top layer.
    return Math.max(min, 15 - 4 * (SIZE - 1 - y)) << 20 | min << 4;
  }

  /** Draws every face that can be seen, and tells the faces of each block id, light, shade and fog. */
  public String render() {
    // Faces are only counted per block id here, whereas the game's renderer builds vertices for
    // each visible face.
    final int[] faces = new int[aqz.s.length];
    for (int x = 0; x < SIZE; x++) {
      for (int y = 0; y < SIZE; y++) {
        for (int z = 0; z < SIZE; z++) {
          final int id = this.a(x, y, z);
          if (id == 0) {
            continue;
          }
          for (int side = 0; side < SIDES.length; side++) {
            final int nx = x + SIDES[side][0];
            final int ny = y + SIDES[side][1];
            final int nz = z + SIDES[side][2];
            final int neighbour = this.a(nx, ny, nz);
            // side ^ 1 is the neighbour's side that faces this block.
            if (neighbour == 0 || !aqz.s[neighbour].c() || !aqz.s[neighbour].doesSideBlockRendering(this, nx, ny, nz, side ^ 1)) {
              faces[id]++;
            }
          }
        }
      }
    }
    final StringBuilder drawn = new StringBuilder("drew");
    for (int id = 0; id < faces.length; id++) {
      if (faces[id] > 0) {
        drawn.append(' ').append(id).append('x').append(faces[id]);
      }
    }
    return drawn + " light " + h(1, 1, 1, 0) + " shade " + aqz.s[1].i(this, 1, 1, 1) + " fog "
        + (GL11.glIsEnabled(2912) ? "on" : "off");
  }
}
