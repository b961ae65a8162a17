package net.belrivex.loader;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class Hook111 extends MethodVisitor {
  Hook111(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }
  
  @Override
  public final void visitLineNumber(final int line, final Label start) {
    mv.visitLineNumber(line, start);
    // Where line 34 starts, a static call, a field read and a ()V call are
    // inserted. The result is consumed, so the stack ends as it began.
    if (line == 34) {
      mv.visitMethodInsn(184, "beq", "z", "()Lbeq;", false); // INVOKESTATIC
      mv.visitFieldInsn(180, "beq", "g", "Lbqk;"); // GETFIELD
      mv.visitMethodInsn(182, "bqk", "a", "()V", false); // INVOKEVIRTUAL
    }
  }
}
