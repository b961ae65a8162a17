// Stand-in for LaunchWrapper, the game's launcher, which can't be had here: rewrites each class it is given.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
  byte[] transform(String name, String transformedName, byte[] bytes);
}
