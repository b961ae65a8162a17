package net.belrivex;

/** A place in a method's code, as the hooks make and see it. */
public class Label extends org.objectweb.asm.Label {
}
