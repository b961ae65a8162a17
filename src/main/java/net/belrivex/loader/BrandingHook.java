package net.belrivex.loader;

import net.belrivex.UpdateMessages;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

final class BrandingHook extends MethodVisitor {
  BrandingHook(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }

  @Override
  public final void visitLdcInsn(final Object o) {
    super.visitLdcInsn(o);
    if (o.equals("Copyright Mojang AB. Do not distribute!")) {
      visitMethodInsn(184, Type.getInternalName(UpdateMessages.class), "getUpdateMessage", "(Ljava/lang/String;)Ljava/lang/String;", false); // INVOKESTATIC
    }
  }
}
