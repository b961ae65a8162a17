package net.belrivex.loader;

import net.belrivex.XRayCore;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

final class AllSidesHook extends MethodVisitor {
  AllSidesHook(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }

  @Override
  public final void visitCode() {
    // mv.visitCode() runs first so the check is the first thing in the method.
    mv.visitCode();
    // While renderAllSides is set, the method returns 0 (false) at entry. Otherwise the original
    // body runs.
    final Label skipRenderAllSides = new Label();
    mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "renderAllSides", "Z"); // GETSTATIC
    mv.visitJumpInsn(153, skipRenderAllSides); // IFEQ
    mv.visitInsn(3); // ICONST_0
    mv.visitInsn(172); // IRETURN
    mv.visitLabel(skipRenderAllSides);
    mv.visitFrame(3, 0, null, 0, null); // F_SAME
  }
}
