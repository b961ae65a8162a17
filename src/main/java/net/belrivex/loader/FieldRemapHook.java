package net.belrivex.loader;

import net.belrivex.MethodVisitor;

final class FieldRemapHook extends MethodVisitor {
  FieldRemapHook(MethodVisitor mv) {
    super(mv);
  }

  @Override
  public final void fieldInsn(final int opcode, String owner, String name, final String desc) {
    // avh.aA is named "aB" in 1.8.8 and "aC" otherwise
    if (owner.equals("avh") && name.equals("aA")) {
      name = MinecraftVersion.getVersion().equals("1.8.8") ? "aB" : "aC";
    }
    next.fieldInsn(opcode, owner, name, desc);
  }
}
