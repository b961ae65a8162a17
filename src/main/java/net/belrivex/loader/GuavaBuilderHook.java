/*
 * After each call to ImmutableList.builder(), pushes the string "XRay v46" and calls add on the
 * new builder. Because add returns the builder, the stack again holds one builder, so the code
 * that follows goes on with a builder that already holds the entry.
 */
package net.belrivex.loader;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class GuavaBuilderHook extends MethodVisitor {
  GuavaBuilderHook(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }

  @Override
  public final void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
    mv.visitMethodInsn(opcode, owner, name, desc, itf);

    if (owner.equals("com/google/common/collect/ImmutableList") && name.equals("builder") && desc.equals("()Lcom/google/common/collect/ImmutableList$Builder;")) {
      mv.visitLdcInsn("XRay v46");
      mv.visitMethodInsn(182, "com/google/common/collect/ImmutableList$Builder", "add", "(Ljava/lang/Object;)Lcom/google/common/collect/ImmutableList$Builder;", false); // INVOKEVIRTUAL
    }
  }
}
