package net.belrivex.loader;

import net.belrivex.Label;
import net.belrivex.MethodVisitor;
import org.objectweb.asm.Type;
import net.belrivex.XRayCore;

final class AmbientOcclusionHook extends MethodVisitor {
  AmbientOcclusionHook(MethodVisitor mv) {
    super(mv);
  }

  @Override
  public final void start() {
    // While renderFullBright is set, the method returns 1.0F at entry, so nothing is shaded.
    // Otherwise it jumps to the original body.
    final Label skipXRay = new Label();
    next.fieldInsn(178, Type.getInternalName(XRayCore.class), "renderFullBright", "Z"); // GETSTATIC
    next.jump(153, skipXRay); // IFEQ
    next.insn(12); // FCONST_1
    next.insn(174); // FRETURN
    next.label(skipXRay);
    next.frame(3, 0, null, 0, null);
  }
}
