package net.belrivex;

import org.objectweb.asm.Opcodes;

/** ASM's field visitor, as XRay's class visitors return it. */
public class FieldVisitor extends org.objectweb.asm.FieldVisitor {
  FieldVisitor(final org.objectweb.asm.FieldVisitor next) {
    super(Opcodes.ASM9, next);
  }
}
