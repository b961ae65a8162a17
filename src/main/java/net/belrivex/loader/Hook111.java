package net.belrivex.loader;

import net.belrivex.Label;
import net.belrivex.MethodVisitor;

final class Hook111 extends MethodVisitor {
  Hook111(MethodVisitor mv) {
    super(mv);
  }
  
  @Override
  public final void labelInsn(final int opcode, final Label label) {
    next.labelInsn(opcode, label);
    // After each labelInsn with opcode 34, a static call, a field read and a ()V call are
    // inserted. The result is consumed, so the stack ends as it began.
    if (opcode == 34) {
      next.methodInsn(184, "beq", "z", "()Lbeq;", false); // INVOKESTATIC
      next.fieldInsn(180, "beq", "g", "Lbqk;"); // GETFIELD
      next.methodInsn(182, "bqk", "a", "()V", false); // INVOKEVIRTUAL
    }
  }
}
