/*
 * Puts a guard at the start of the method. While XRayCore.renderFullBright is true, the method
 * returns the constant 15728880 at once. Otherwise IFEQ jumps past that return into the original
 * body. The guard suits only methods that return int.
 */
package net.belrivex.loader;

import net.belrivex.XRayCore;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

final class FullBrightHook extends MethodVisitor {
  FullBrightHook(MethodVisitor mv) {
    super(Opcodes.ASM9, mv);
  }

  @Override
  public final void visitCode() {
    final Label skipFullBright = new Label();
    mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "renderFullBright", "Z"); // GETSTATIC
    mv.visitJumpInsn(153, skipFullBright); // IFEQ
    mv.visitLdcInsn(15728880); // 0x00F000F0
    mv.visitInsn(172); // IRETURN
    mv.visitLabel(skipFullBright);
    mv.visitFrame(3, 0, null, 0, null); // F_SAME
  }
}
