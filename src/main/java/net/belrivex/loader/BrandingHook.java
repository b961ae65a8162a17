package net.belrivex.loader;

import net.belrivex.MethodVisitor;
import org.objectweb.asm.Type;
import net.belrivex.UpdateMessages;

final class BrandingHook extends MethodVisitor {
  BrandingHook(MethodVisitor mv) {
    super(mv);
  }

  @Override
  public final void ldc(final Object o) {
    super.ldc(o);
    if (o.equals("Copyright Mojang AB. Do not distribute!")) {
      methodInsn(184, Type.getInternalName(UpdateMessages.class), "getUpdateMessage", "(Ljava/lang/String;)Ljava/lang/String;", false); // INVOKESTATIC
    }
  }
}
