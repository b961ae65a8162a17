package net.belrivex;

/** ASM's class writer at the end of a chain of XRay's class visitors. */
public final class ClassWriter extends ClassVisitor {
  private final org.objectweb.asm.ClassWriter writer;

  /** flags as ASM's: 0 keeps the max stack and locals given, 1 computes them. */
  public ClassWriter(final int flags) {
    this(new org.objectweb.asm.ClassWriter(flags));
  }

  private ClassWriter(final org.objectweb.asm.ClassWriter writer) {
    super(writer);
    this.writer = writer;
  }

  @Override
  public FieldVisitor visitField(final int access, final String name, final String desc, final String signature, final Object value) {
    return new FieldVisitor(writer.visitField(access, name, desc, signature, value));
  }

  @Override
  public MethodVisitor visitMethod(final int access, final String name, final String desc, final String signature, final String[] exceptions) {
    return new MethodVisitor(writer.visitMethod(access, name, desc, signature, exceptions));
  }

  public byte[] toByteArray() {
    return writer.toByteArray();
  }
}
