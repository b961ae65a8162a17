package net.belrivex.loader;

import net.belrivex.ClassWriter;
import net.belrivex.Label;
import net.minecraft.launchwrapper.IClassTransformer;
import org.objectweb.asm.ClassReader;

/** The transformer both launches register: runs every class through XRayClassVisitor. */
public class n implements IClassTransformer {
  @Override
  public byte[] transform(final String name, final String transformedName, final byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    final ClassReader reader = new ClassReader(bytes) {
      @Override
      protected org.objectweb.asm.Label readLabel(final int offset, final org.objectweb.asm.Label[] labels) {
        // The hooks see the reader's labels as XRay's own.
        if (labels[offset] == null) {
          labels[offset] = new Label();
        }
        return labels[offset];
      }
    };
    // Max stack and locals are computed, as the hooks push more. Frames stay as read, with the F_SAME
    // frames the hooks add.
    final ClassWriter writer = new ClassWriter(1); // COMPUTE_MAXS
    reader.accept(new XRayClassVisitor(writer), 0);
    return writer.toByteArray();
  }
}
