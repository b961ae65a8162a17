package net.belrivex.loader;

import net.belrivex.MethodVisitor;

final class GuavaBuilderHook extends MethodVisitor {
  GuavaBuilderHook(MethodVisitor mv) {
    super(mv);
  }

  @Override
  public final void methodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
    next.methodInsn(opcode, owner, name, desc, itf);

    if (owner.equals("com/google/common/collect/ImmutableList") && name.equals("builder") && desc.equals("()Lcom/google/common/collect/ImmutableList$Builder;")) {
      // add returns the same builder, so the stack is as before. "XRay v46" is added before any
      // later entry.
      next.ldc("XRay v46");
      next.methodInsn(182, "com/google/common/collect/ImmutableList$Builder", "add", "(Ljava/lang/Object;)Lcom/google/common/collect/ImmutableList$Builder;", false); // INVOKEVIRTUAL
    }
  }
}
