package net.belrivex.loader;

import net.belrivex.Label;
import net.belrivex.MethodVisitor;
import org.objectweb.asm.Type;
import net.belrivex.XRayCore;

final class AllSidesHook extends MethodVisitor {
  AllSidesHook(MethodVisitor mv) {
    super(mv);
  }

  @Override
  public final void start() {
    // next.start() runs first so the check is the first thing in the method.
    next.start();
    // While renderAllSides is set, the method returns 0 (false) at entry. Otherwise the original
    // body runs.
    final Label skipRenderAllSides = new Label();
    next.fieldInsn(178, Type.getInternalName(XRayCore.class), "renderAllSides", "Z"); // GETSTATIC
    next.jump(153, skipRenderAllSides); // IFEQ
    next.insn(3); // ICONST_0
    next.insn(172); // IRETURN
    next.label(skipRenderAllSides);
    next.frame(3, 0, null, 0, null);
  }
}
