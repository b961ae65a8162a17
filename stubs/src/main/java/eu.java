/** Stand-in for the Minecraft 1.6.4 client, a game that can't be had here: the movement packet. */
public class eu {
  /** On the ground. */
  public boolean g;
}
