/*
 * Renames field instructions that address avh.aA, picking the new name from the detected Minecraft
 * version. Other field instructions pass through unchanged, and opcode, owner and descriptor are
 * kept.
 */
package net.belrivex.loader;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class FieldRemapHook extends MethodVisitor {
  FieldRemapHook(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }

  @Override
  public final void visitFieldInsn(final int opcode, String owner, String name, final String desc) {
    // avh.aA is named "aB" in 1.8.8 and "aC" otherwise
    if (owner.equals("avh") && name.equals("aA")) {
      name = MinecraftVersion.getVersion().equals("1.8.8") ? "aB" : "aC";
    }
    mv.visitFieldInsn(opcode, owner, name, desc);
  }
}
