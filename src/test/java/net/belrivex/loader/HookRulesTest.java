/*
 * Checks XRayClassVisitor's per-version rules without the game. transform builds a minimal class
 * named after a version's XRay class or a game class, passes it through XRayTransformer, and code
 * turns the result into a one-line listing. The listing gives the field's access, then the
 * method's line numbers and the members it reaches, in order. Each test sets MinecraftVersion
 * first, since the rules read its static state, which persists between tests.
 */
package net.belrivex.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The rules for the versions that the stand-in game is not: classes built here, fed to
 * XRayTransformer.
 */
public class HookRulesTest {
  /**
   * A class with a private field a and a method whose line 34 reads avh.aA, run through
   * XRayTransformer.
   */
  private static String transform(final String name) {
    // ClassWriter(0) computes nothing, so visitMaxs below must give the real sizes: one stack slot
    // for the loaded object, and two locals for this and the parameter.
    final ClassWriter writer = new ClassWriter(0);
    writer.visit(Opcodes.V1_6, Opcodes.ACC_PUBLIC, name, null, "java/lang/Object", null);
    writer.visitField(Opcodes.ACC_PRIVATE, "a", "I", null, null);
    final MethodVisitor method = writer.visitMethod(Opcodes.ACC_PUBLIC, "run", "(Lavh;)V", null, null);
    final Label line = new Label();
    method.visitLabel(line);
    method.visitLineNumber(34, line);
    method.visitVarInsn(Opcodes.ALOAD, 1);
    method.visitFieldInsn(Opcodes.GETFIELD, "avh", "aA", "I");
    method.visitInsn(Opcodes.POP);
    method.visitInsn(Opcodes.RETURN);
    method.visitMaxs(1, 2);
    // The same name goes in as both names, as LaunchClassLoader passes it.
    return code(new XRayTransformer().transform(name, name, writer.toByteArray()));
  }

  /** The field's access, then the method's lines and the members it reaches. */
  private static String code(final byte[] bytes) {
    final StringBuilder code = new StringBuilder();
    new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
      @Override
      public FieldVisitor visitField(final int access, final String name, final String desc, final String signature, final Object value) {
        // access prints as a number: 2 is ACC_PRIVATE and 1 is ACC_PUBLIC.
        code.append("field ").append(name).append(' ').append(access);
        // Returning null skips the field's attributes; only its header is recorded.
        return null;
      }

      @Override
      public MethodVisitor visitMethod(final int access, final String name, final String desc, final String signature, final String[] exceptions) {
        return new MethodVisitor(Opcodes.ASM9) {
          @Override
          public void visitLineNumber(final int number, final Label start) {
            code.append(", line ").append(number);
          }

          @Override
          public void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
            code.append(", ").append(owner).append('.').append(name);
          }

          @Override
          public void visitFieldInsn(final int opcode, final String owner, final String name, final String desc) {
            code.append(", ").append(owner).append('.').append(name);
          }
        };
      }
    }, 0);
    return code.toString();
  }

  @Test
  public void versionHooksFollowLine34() {
    MinecraftVersion.setVersion("1.6.4");
    // Under 1.6.4, each other version's XRay class gains three member references after the line-34
    // label and before the original avh.aA read. For XRay110 these are bcx.z, bcx.g and boh.a, in
    // that order.
    assertEquals("field a 2, line 34, bcx.z, bcx.g, boh.a, avh.aA", transform("XRay110"));
    assertEquals("field a 2, line 34, beq.z, beq.g, bqk.a, avh.aA", transform("XRay111"));
    assertEquals("field a 2, line 34, bcd.z, bcd.g, bnl.a, avh.aA", transform("XRay194"));
  }

  @Test
  public void fieldRemapRenamesAvhAaOn188And189Only() {
    // All three versions share versionId 1.8.4. The avh.aA read becomes avh.aB on 1.8.8 and avh.aC
    // on 1.8.9, and stays as it is on 1.8.4.
    MinecraftVersion.setVersion("1.8.8");
    assertEquals("field a 2, line 34, avh.aB", transform("XRay184"));
    MinecraftVersion.setVersion("1.8.9");
    assertEquals("field a 2, line 34, avh.aC", transform("XRay184"));
    MinecraftVersion.setVersion("1.8.4");
    assertEquals("field a 2, line 34, avh.aA", transform("XRay184"));
  }

  @Test
  public void fieldAOfBxnAndBxoIsMadePublicOn110Only() {
    MinecraftVersion.setVersion("1.10.2");
    // Under 1.10.2, field a of bxn and bxo goes from access 2 to 1, while bxp keeps 2. Under
    // 1.9.4, bxn is untouched.
    assertEquals("field a 1, line 34, avh.aA", transform("bxn"));
    assertEquals("field a 1, line 34, avh.aA", transform("bxo"));
    assertEquals("field a 2, line 34, avh.aA", transform("bxp"));
    MinecraftVersion.setVersion("1.9.4");
    assertEquals("field a 2, line 34, avh.aA", transform("bxn"));
  }
}
