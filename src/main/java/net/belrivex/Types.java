package net.belrivex;

public final class Types {
  /** The class's name as the bytecode writes it, e.g. net/belrivex/XRayCore. */
  public static String internalName(final Class<?> type) {
    return org.objectweb.asm.Type.getInternalName(type);
  }
}
