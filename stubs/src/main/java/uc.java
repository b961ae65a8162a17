/** Stand-in for the Minecraft 1.6.4 client, a game that can't be had here: the player's capabilities. */
public class uc {
  /** Flying. */
  public boolean b;
  /** May fly. */
  public boolean c;
  private final float flySpeed = 0.05F;

  public float a() {
    return flySpeed;
  }
}
