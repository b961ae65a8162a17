/** Stand-in for the Minecraft 1.6.4 client, a game that can't be had here: the world's blocks. */
public interface acf {
  /** The block id at a place, 0 for air. */
  int a(int x, int y, int z);

  /** The packed light at a place: sky light from bit 20, block light (at least min) from bit 4. */
  int h(int x, int y, int z, int min);
}
