/*
 * Prepends a guard to the visited method's code. ASM calls visitCode before the body, so the
 * GETSTATIC, IFEQ, FCONST_1 and FRETURN run first, and the original instructions follow the label.
 */
package net.belrivex.loader;

import net.belrivex.XRayCore;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

final class AmbientOcclusionHook extends MethodVisitor {
  AmbientOcclusionHook(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }

  @Override
  public final void visitCode() {
    // While renderFullBright is set, the method returns 1.0F at entry, so nothing is shaded.
    // Otherwise it jumps to the original body.
    final Label skipFullBright = new Label();
    mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "renderFullBright", "Z"); // GETSTATIC
    mv.visitJumpInsn(153, skipFullBright); // IFEQ
    mv.visitInsn(12); // FCONST_1
    mv.visitInsn(174); // FRETURN
    mv.visitLabel(skipFullBright);
    // F_SAME holds because the guard leaves nothing on the stack and touches no locals, so the
    // frame matches the method's entry.
    mv.visitFrame(3, 0, null, 0, null); // F_SAME
  }
}
