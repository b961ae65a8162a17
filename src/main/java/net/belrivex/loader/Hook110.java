package net.belrivex.loader;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class Hook110 extends MethodVisitor {
  Hook110(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }
  
  @Override
  public final void visitLineNumber(final int line, final Label start) {
    mv.visitLineNumber(line, start);
    // Where line 34 starts, a static call, a field read and a ()V call are
    // inserted. The result is consumed, so the stack ends as it began.
    if (line == 34) {
      mv.visitMethodInsn(184, "bcx", "z", "()Lbcx;", false); // INVOKESTATIC
      mv.visitFieldInsn(180, "bcx", "g", "Lboh;"); // GETFIELD
      mv.visitMethodInsn(182, "boh", "a", "()V", false); // INVOKEVIRTUAL
    }
  }
}
