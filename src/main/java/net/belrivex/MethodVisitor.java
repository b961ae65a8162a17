package net.belrivex;

import org.objectweb.asm.Opcodes;

/**
 * ASM's method visitor under XRay's short names. Each ASM call that reaches a visitor lands in its
 * short name, and each short name that a hook does not override passes the call on to next.
 */
public class MethodVisitor extends org.objectweb.asm.MethodVisitor {
  protected final MethodVisitor next;

  public MethodVisitor(final MethodVisitor next) {
    super(Opcodes.ASM9, next);
    this.next = next;
  }

  /** The end of a chain: hands each call to ASM's writer. */
  MethodVisitor(final org.objectweb.asm.MethodVisitor writer) {
    super(Opcodes.ASM9, writer);
    this.next = null;
  }

  public void start() {
    super.visitCode();
  }

  public void label(final Label label) {
    super.visitLabel(label);
  }

  public void typeInsn(final int opcode, final String type) {
    super.visitTypeInsn(opcode, type);
  }

  public void insn(final int opcode) {
    super.visitInsn(opcode);
  }

  public void methodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
    super.visitMethodInsn(opcode, owner, name, desc, itf);
  }

  public void fieldInsn(final int opcode, final String owner, final String name, final String desc) {
    super.visitFieldInsn(opcode, owner, name, desc);
  }

  /** A local variable instruction: intInsn(25, 0) is ALOAD 0. */
  public void intInsn(final int opcode, final int var) {
    super.visitVarInsn(opcode, var);
  }

  /** BIPUSH, SIPUSH or NEWARRAY with its operand. */
  public void pushInt(final int opcode, final int operand) {
    super.visitIntInsn(opcode, operand);
  }

  public void jump(final int opcode, final Label label) {
    super.visitJumpInsn(opcode, label);
  }

  public void ldc(final Object value) {
    super.visitLdcInsn(value);
  }

  public void frame(final int type, final int numLocal, final Object[] local, final int numStack, final Object[] stack) {
    super.visitFrame(type, numLocal, local, numStack, stack);
  }

  public void max(final int maxStack, final int maxLocals) {
    super.visitMaxs(maxStack, maxLocals);
  }

  /** A line number: labelInsn(34, start) marks line 34 at start. */
  public void labelInsn(final int line, final Label start) {
    super.visitLineNumber(line, start);
  }

  @Override
  public final void visitCode() {
    start();
  }

  // The labels that reach a visitor are XRay's: n's reader and the hooks make them.
  @Override
  public final void visitLabel(final org.objectweb.asm.Label label) {
    label((Label) label);
  }

  @Override
  public final void visitTypeInsn(final int opcode, final String type) {
    typeInsn(opcode, type);
  }

  @Override
  public final void visitInsn(final int opcode) {
    insn(opcode);
  }

  @Override
  public final void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
    methodInsn(opcode, owner, name, desc, itf);
  }

  @Override
  public final void visitFieldInsn(final int opcode, final String owner, final String name, final String desc) {
    fieldInsn(opcode, owner, name, desc);
  }

  @Override
  public final void visitVarInsn(final int opcode, final int var) {
    intInsn(opcode, var);
  }

  @Override
  public final void visitIntInsn(final int opcode, final int operand) {
    pushInt(opcode, operand);
  }

  @Override
  public final void visitJumpInsn(final int opcode, final org.objectweb.asm.Label label) {
    jump(opcode, (Label) label);
  }

  @Override
  public final void visitLdcInsn(final Object value) {
    ldc(value);
  }

  @Override
  public final void visitFrame(final int type, final int numLocal, final Object[] local, final int numStack, final Object[] stack) {
    frame(type, numLocal, local, numStack, stack);
  }

  @Override
  public final void visitMaxs(final int maxStack, final int maxLocals) {
    max(maxStack, maxLocals);
  }

  @Override
  public final void visitLineNumber(final int line, final org.objectweb.asm.Label start) {
    labelInsn(line, (Label) start);
  }
}
