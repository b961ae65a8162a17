package net.belrivex.loader;

import net.belrivex.Label;
import net.belrivex.MethodVisitor;
import org.objectweb.asm.Type;
import net.belrivex.XRayCore;

final class FullBrightHook extends MethodVisitor {
  FullBrightHook(MethodVisitor mv) {
    super(mv);
  }

  @Override
  public final void start() {
    // While renderFullBright is set, the method returns 15728880 at entry. Otherwise it jumps to
    // the original body.
    final Label skipXRay = new Label();
    next.fieldInsn(178, Type.getInternalName(XRayCore.class), "renderFullBright", "Z"); // GETSTATIC
    next.jump(153, skipXRay); // IFEQ
    next.ldc(15728880); // 0x00F000F0
    next.insn(172); // IRETURN
    next.label(skipXRay);
    next.frame(3, 0, null, 0, null);
  }
}
