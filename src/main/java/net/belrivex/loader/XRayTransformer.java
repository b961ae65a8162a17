/*
 * Launcher entry point for the rewriting: each class's bytes go through XRayClassVisitor into a
 * fresh ClassWriter, and the written bytes replace the class.
 */
package net.belrivex.loader;

import net.minecraft.launchwrapper.IClassTransformer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

/** The transformer both launches register: runs every class through XRayClassVisitor. */
public class XRayTransformer implements IClassTransformer {
  @Override
  public byte[] transform(final String name, final String transformedName, final byte[] bytes) {
    // A class with no bytes is passed on as null rather than parsed.
    if (bytes == null) {
      return null;
    }
    // Max stack and locals are computed, as the hooks push more. Frames stay as read, with the F_SAME
    // frames the hooks add.
    final ClassWriter writer = new ClassWriter(1); // COMPUTE_MAXS
    new ClassReader(bytes).accept(new XRayClassVisitor(writer), 0);
    return writer.toByteArray();
  }
}
