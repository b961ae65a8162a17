package net.belrivex;

import org.objectweb.asm.Opcodes;

/** ASM's class visitor, handing on XRay's field and method visitors. */
public class ClassVisitor extends org.objectweb.asm.ClassVisitor {
  public ClassVisitor(final ClassVisitor next) {
    super(Opcodes.ASM9, next);
  }

  ClassVisitor(final org.objectweb.asm.ClassWriter writer) {
    super(Opcodes.ASM9, writer);
  }

  @Override
  public FieldVisitor visitField(final int access, final String name, final String desc, final String signature, final Object value) {
    return (FieldVisitor) super.visitField(access, name, desc, signature, value);
  }

  @Override
  public MethodVisitor visitMethod(final int access, final String name, final String desc, final String signature, final String[] exceptions) {
    return (MethodVisitor) super.visitMethod(access, name, desc, signature, exceptions);
  }
}
