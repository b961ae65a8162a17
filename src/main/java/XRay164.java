/*
 * Sits between the 1.6.4 chunk renderer and world.a: each lookup returns the world's id unchanged
 * unless XRayCore.renderXRay is set, when only ids in the switch survive.
 */
import net.belrivex.XRayCore;

/** XRay's class for Minecraft 1.6.4: the chunk renderer's block lookups come here. */
public final class XRay164 {
  /** The block id there, or air while x-ray is on and the block is no ore. */
  public static int renderhook(final acf world, final int x, final int y, final int z) {
    final int id = world.a(x, y, z);
    if (!XRayCore.renderXRay) {
      return id;
    }
    switch (id) {
      case 14: case 15: case 16: case 21: case 56: case 73: case 74: case 129:
        return id;
      default:
        return 0;
    }
  }
}
