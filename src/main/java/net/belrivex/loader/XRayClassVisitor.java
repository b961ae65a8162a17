/*
 * Rewrites game classes as they are read. visit records the class name and its supertypes,
 * visitField widens one field's access, and visitMethod wraps a non-abstract method's visitor in a
 * chain of MethodVisitors. Each wrapper is placed in front of the previous one, so the wrapper
 * added last sees an instruction first, and any instruction it emits passes through the earlier
 * wrappers before it reaches the class writer. Target names come from comma-separated per-version
 * tables that selectVersion resolves.
 */
package net.belrivex.loader;

import java.util.Arrays;
import java.util.List;

import net.belrivex.XRayCore;
import net.belrivex.XRayHooks;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class XRayClassVisitor extends ClassVisitor implements Opcodes {
  /**
   * Returns the table entry at MinecraftVersion.versionIndex. String.split drops trailing empty
   * entries, so an index past the end takes the last remaining entry, and an empty entry falls
   * back to the nearest earlier one. For HOOK_NAME, split gives 18 entries ending in "o": index 20
   * yields "o", and index 10 walks back to index 7 and yields "p". Every table here starts with a
   * non-empty entry, so the walk stops at index 0 at the latest.
   */
  private static String selectVersion(String list) {
    int index = MinecraftVersion.versionIndex;
    String[] entries = list.split(",");
    if (index >= entries.length) {
      // select last available version if selected is larger
      return entries[entries.length - 1];
    } else {
      // fall back to the closest earlier non-empty entry
      while (entries[index].equals("")) {
        index--;
      }
      return entries[index];
    }
  }
  /**
   * These tables are resolved when the class is initialized, so MinecraftVersion.versionIndex must
   * already be set before XRayClassVisitor is first used.
   */
  private static final String AO_CLASSES = selectVersion("apa,aqz,ahu,ahz,aif,ajh,aji,atr,ato,afi,,afh,,,,,,ajt,,,,,akf,,,als");
  private static final String AO_METHODS = selectVersion("i(Laak;III)F,i(Lacf;III)F,I()F,,,,,f()F,g()F,h()F,,,,,,,,f(Larc;)F,,,f(Lard;)F,,f(Lars;)F,,,f(Latj;)F");
  private static final String TARGET_INTERFACE = selectVersion("aak,acf,afx,agc,agi,ahk,ahl,ard,ara,adr,,adq,,,,,,ahx,,,,,aih,,,aju");
  private static final String TARGET_INTERFACE_METHODS = selectVersion("h(IIII)I,,c(IIII)I,,,,,b(Ldt;I)I,,b(Lck;I)I,,b(Lcj;I)I,,,,,,,,,b(Lcl;I)I,,b(Lcm;I)I,,,b(Lco;I)I");
  private static final String RENDER_CLASSES = selectVersion("apa,aqz,ahu,ahz,aif,ajh,aji,atr,ato,afi,,afh,,,,,,arc,,,ard,,ars,,,atj");
  private static final String RENDER_METHODS = selectVersion("c()Z,,,,,,,,,,,,,,,,,p()Z,,,,,,,,q()Z");
  private static final String HOOK_OWNER = selectVersion("bfm,bfa,blg,bmh,bmn,boa,blo,cop,,bhu,,bht,,,,,,bqf,bqc,,,,bqy,,,btc");
  private static final String HOOK_NAME = selectVersion("a,,,,,,,p,,,,,,,,,,o,,,,,,,,");
  private static final String HOOK_DESC = selectVersion("(III)I,,(III)Lahu;,(III)Lahz;,(III)Laif;,(III)Lajh;,(III)Laji;,(Ldt;)Lbec;,(Ldt;)Lbea;,(Lck;)Lama;,,(Lcj;)Lalz;,,,,,,(Lcj;)Larc;,,,(Lcl;)Lard;,,(Lcm;)Lars;,,,(Lco;)Latj;");
  private static final String PLAYER_CLASS = selectVersion("sn,uc,xi,xn,xt,yv,yw,aha,agx,wm,,wl,,,,,,zh,,,,,zq,,,aav");
  private static final String FALL_CLASS = selectVersion("ee,eu,ir,iu,ja,jd,,mg,mh,iq,,ip,,,,,,it,,,iu,,iw,,,iz");
  private static final String FALL_FIELD = selectVersion("g,,,,,,,f");
  /**
   * Holds the descriptor of the renderhook method found in a class whose name starts with XRay. It
   * is static, so it carries over from that class's transformation to later classes that need the
   * redirect.
   */
  private static String renderHookDesc = null;
  protected String className;
  protected String superName;
  private List<String> interfaces;

  public XRayClassVisitor(final ClassVisitor classVisitor) {
    super(ASM9, classVisitor);
  }

  @Override
  public final void visit(final int version, final int access, final String name, final String signature, final String superName, final String[] interfaces) {
    className = name;
    this.superName = superName;
    this.interfaces = Arrays.asList(interfaces);
    super.visit(version, access, name, signature, superName, interfaces);
  }
  
  @Override
  public final FieldVisitor visitField(final int access, final String name, final String desc, final String signature, final Object value) {
    int newAccess = access;
    // Only field a of bxn or bxo changes, and only on versions starting with 1.10. For access 0x12
    // (private final), the private and protected bits are cleared and the public bit is set, which
    // gives 0x11.
    if (MinecraftVersion.getVersion().startsWith("1.10") && (className.equals("bxn") || className.equals("bxo")) && name.equals("a")) {
      // make the field public
      newAccess = (newAccess & ~ACC_PRIVATE & ~ACC_PROTECTED) | ACC_PUBLIC;
    }
    return super.visitField(newAccess, name, desc, signature, value);
  }

  @Override
  public final MethodVisitor visitMethod(final int access, final String name, final String desc, final String signature, final String[] exceptions) {
    MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
    if (name.equals("renderhook") && className.startsWith("XRay")) {
      // get the descriptor of the renderhook callback
      renderHookDesc = desc;
    }

    // skip abstract methods
    if (mv != null && (access & ACC_ABSTRACT) == 0) {
      mv = new CrashReportVisitor(mv);
      mv = new TickHookVisitor(className, mv);
      mv = new FullBrightVisitor(mv);
      mv = new FlyVisitor(mv);
      if ((AO_CLASSES.equals(className) && AO_METHODS.equals(name + desc)) ||
          (name.equals("getAmbientOcclusionLightValue") && desc.endsWith("F"))) {
        mv = new AmbientOcclusionHook(mv);
      }
      if (interfaces.contains(TARGET_INTERFACE) && TARGET_INTERFACE_METHODS.equals(name + desc)) {
        mv = new FullBrightHook(mv);
      }
      if (!name.equals("<init>")) {
        // redirect the block render call to the renderhook
        mv = new MethodVisitor(ASM9, mv) {
          @Override
          public final void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
            // The class test looks at the class being transformed or its direct superclass, not at
            // the owner of the call. Only the called method's name and descriptor are checked
            // against the tables.
            if ((HOOK_OWNER.equals(className) || HOOK_OWNER.equals(superName)) && HOOK_NAME.equals(name) && HOOK_DESC.equals(desc)) {
              // Dots are stripped from the version id, so 1.9.4 names XRay194 and 1.10 names
              // XRay110. Inside this branch, this local hides the outer className.
              final String className = "XRay" + MinecraftVersion.getVersionId().replaceAll("\\.", "");
              // If no renderhook has been recorded yet, the XRay class is loaded through the
              // context class loader. If that load passes the class through this visitor,
              // visitMethod records its descriptor; otherwise the next check throws.
              if (renderHookDesc == null) {
                try {
                  Thread.currentThread().getContextClassLoader().loadClass(className);
                } catch (final ClassNotFoundException e) {
                  throw new RuntimeException("could not locate XRay class: " + className, e);
                }
              }

              // The original opcode is dropped. The receiver and arguments already on the stack
              // are consumed by the static call, so renderhook's descriptor must take them in the
              // same order and return what the original call returned.
              if (renderHookDesc == null) {
                throw new RuntimeException("renderhook desc is null");
              }

              // call the hook instead of the original method
              mv.visitMethodInsn(184, className, "renderhook", renderHookDesc, false); // INVOKESTATIC
            } else {
              mv.visitMethodInsn(opcode, owner, name, desc, itf);
              // A matching call leaves a boolean on the stack. If the flag is set, ICONST_0 and
              // IAND force it to 0 (for example 1 & 0 = 0). If the flag is clear, IFEQ skips both
              // and the result stays as it was. Here className is the outer field, so calls inside
              // the HOOK_OWNER class test renderXRay and calls elsewhere test renderAllSides.
              if (RENDER_CLASSES.equals(owner) && RENDER_METHODS.equals(name + desc)) {
                // while the flag is set, force the returned value to false
                final Label skipRenderAllSides = new Label();
                mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), className.equals(HOOK_OWNER) ? "renderXRay" : "renderAllSides", "Z"); // GETSTATIC
                mv.visitJumpInsn(153, skipRenderAllSides); // IFEQ
                mv.visitInsn(3); // ICONST_0
                mv.visitInsn(126); // IAND
                mv.visitLabel(skipRenderAllSides);
              }
            }
          }
        };
      }

      if (name.equals("doesSideBlockRendering")) {
        // report that no side blocks rendering while renderAllSides is set
        mv = new AllSidesHook(mv);
      }

      if (className.equals("XRay184") && (MinecraftVersion.getVersion().equals("1.8.8") || MinecraftVersion.getVersion().equals("1.8.9"))) {
        // Remap a field name for 1.8.8 and 1.8.9
        mv = new FieldRemapHook(mv);
      }

      mv = new BrandingHook(mv);

      if (name.equals("computeBranding")) {
        // Add XRay display to Branding
        mv = new GuavaBuilderHook(mv);
      }

      if (className.equals("XRay111")) {
        // version-specific hook
        mv = new Hook111(mv);        
      }

      if (className.equals("XRay110")) {
        // version-specific hook
        mv = new Hook110(mv);        
      }

      if (className.equals("XRay194")) {
        // version-specific hook
        mv = new Hook194(mv);        
      }
    }

    return mv;
  }

  /**
   * Finds two patterns after a System.nanoTime call and inserts a ()V call to XRayHooks after
   * them, which leaves the stack unchanged. For the tick pattern: nanoTime sets state 1, LDC
   * "tick" sets 2, the next jump sets 3 and ALOAD 0 sets 4. In state 4, a virtual call on the
   * class being transformed gets tick() inserted after it. For the gui pattern: LDC "gui" sets 22,
   * and the next call with descriptor (FZII)V or (F)V gets ui() inserted after it. A later
   * nanoTime call restarts the pattern at state 1 from any state.
   */
  static final class TickHookVisitor extends MethodVisitor {
    private int state = 0;
    private final String owner;

    TickHookVisitor(final String owner, final MethodVisitor mv) {
      super(ASM9, mv);
      this.owner = owner;
    }

    @Override
    public final void visitVarInsn(final int opcode, final int varIndex) {
      if (state == 3 && opcode == 25 && varIndex == 0) {
        state = 4;
      }

      // Any other local access after ALOAD 0 returns to state 3, so state 4 holds only while slot
      // 0 is the latest local touched.
      if (state == 4 && varIndex != 0) {
        state = 3;
      }

      mv.visitVarInsn(opcode, varIndex);
    }

    @Override
    public final void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
      super.visitMethodInsn(opcode, owner, name, desc, itf);
      if (owner.equals("java/lang/System") && name.equals("nanoTime")) {
        state = 1;
      }

      if (state == 4 && opcode == 182 && owner.equals(this.owner)) {
        state = 0;
        XRayCore.log("injecting tick hook @ " + owner + '.' + name + desc);
        mv.visitMethodInsn(184, Type.getInternalName(XRayHooks.class), "tick", "()V", false); // INVOKESTATIC
      }

      if (state == 22 && (desc.equals("(FZII)V") || desc.equals("(F)V"))) {
        state = 0;
        XRayCore.log("injecting gui hook @ " + owner + '.' + name + desc);
        mv.visitMethodInsn(184, Type.getInternalName(XRayHooks.class), "ui", "()V", false); // INVOKESTATIC
      }
    }

    @Override
    public final void visitJumpInsn(final int opcode, final Label label) {
      if (state == 2) {
        state = 3;
      }

      mv.visitJumpInsn(opcode, label);
    }

    @Override
    public final void visitLdcInsn(Object o) {
      if (state == 1 && o.equals("tick")) {
        state = 2;
      }

      if (state == 1 && o.equals("gui")) {
        state = 22;
      }

      mv.visitLdcInsn(o);
    }
  }

  /**
   * LDC "prepareterrain" sets state 2 from any state, and a later LDC "terrain" in state 2 sets
   * state 1. The next method call of any kind, including one that takes that string, then gets the
   * fog guard after it, and the state drops back to 0.
   */
  static final class FullBrightVisitor extends MethodVisitor {
    private int state = 0;

    public FullBrightVisitor(final MethodVisitor mv) {
      super(ASM9, mv);
    }

    @Override
    public final void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
      mv.visitMethodInsn(opcode, owner, name, desc, itf);
      if (state == 1) {
        // after the first call in the "terrain" section, disable fog while full bright is on
        state = 0;
        final Label skipFullBright = new Label();
        mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "renderFullBright", "Z"); // GETSTATIC
        mv.visitJumpInsn(153, skipFullBright); // IFEQ
        mv.visitIntInsn(17, 2912); // SIPUSH GL_FOG
        mv.visitMethodInsn(184, "org/lwjgl/opengl/GL11", "glDisable", "(I)V", false); // INVOKESTATIC
        mv.visitLabel(skipFullBright);
        mv.visitFrame(3, 0, null, 0, null); // F_SAME
      }
    }

    @Override
    public final void visitLdcInsn(final Object o) {
      mv.visitLdcInsn(o);
      if (o.equals("prepareterrain")) {
        state = 2;
      } else if (state == 2 && o.equals("terrain")) {
        state = 1;
      }
    }
  }
  
  /**
   * Changes values read from PLAYER_CLASS and FALL_CLASS. The result of PLAYER_CLASS.a()F is
   * multiplied by XRayCore.flySpeed, so 0.05 with a flySpeed of 2.0 becomes 0.1. Fields b and c
   * get XRayCore flags ORed in, and the FALL_CLASS field gets nofall ORed in.
   */
  static final class FlyVisitor extends MethodVisitor {
    /**
     * Any variable instruction updates this flag: ALOAD 0 sets it, and any other variable
     * instruction clears it. Other kinds of instruction leave it alone, so it can still be set
     * several instructions after the load.
     */
    private boolean lastWasThisLoad;

    public FlyVisitor(final MethodVisitor mv) {
      super(ASM9, mv);
    }

    @Override
    public final void visitVarInsn(final int opcode, final int varIndex) {
      mv.visitVarInsn(opcode, varIndex);
      lastWasThisLoad = opcode == 25 && varIndex == 0;
    }

    @Override
    public final void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
      mv.visitMethodInsn(opcode, owner, name, desc, itf);
      if (owner.equals(PLAYER_CLASS) && name.equals("a") && desc.equals("()F")) {
        mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "flySpeed", "F"); // GETSTATIC
        mv.visitInsn(106); // FMUL
      }
    }
    
    @Override
    public final void visitFieldInsn(final int opcode, final String owner, final String name, final String desc) {
      mv.visitFieldInsn(opcode, owner, name, desc);
      if (lastWasThisLoad && opcode == 180 && owner.equals(PLAYER_CLASS)) {
        // OR the flying flag into the value read, and remember the result
        if (name.equals("b")) {
          mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "flying", "Z"); // GETSTATIC
          mv.visitInsn(128); // IOR
          // PUTSTATIC pops the ORed value and GETSTATIC pushes it back, so flying_ holds it and
          // the stack looks as it did after the original GETFIELD. For example, a field of 0 with
          // flying at 1 gives 1 in both places.
          mv.visitFieldInsn(179, Type.getInternalName(XRayCore.class), "flying_", "Z"); // PUTSTATIC
          mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "flying_", "Z"); // GETSTATIC
        }
        
        // OR the fly flag into the value read
        if (name.equals("c")) {
          mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "fly", "Z"); // GETSTATIC
          mv.visitInsn(128); // IOR
        }
      }

      // remember the value read and OR in the nofall flag
      if (opcode == 180 && owner.equals(FALL_CLASS) && name.equals(FALL_FIELD)) {
        // ground_ gets the field's original value before nofall is ORed in. With the field at 0
        // and nofall at 1, ground_ is 0 and the game reads 1. Unlike b and c, this case needs no
        // ALOAD 0.
        mv.visitFieldInsn(179, Type.getInternalName(XRayCore.class), "ground_", "Z"); // PUTSTATIC
        mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "ground_", "Z"); // GETSTATIC
        mv.visitFieldInsn(178, Type.getInternalName(XRayCore.class), "nofall", "Z"); // GETSTATIC
        mv.visitInsn(128); // IOR
      }
    }
  }

  /**
   * Follows LDCs of the crash report header, then "Time: ", then "\n". The first append(String)
   * call after that gets a second append of "XRay version: 46\n" with the same opcode and owner.
   * Since append returns the StringBuilder, the second call chains onto the result of the first.
   * The state then returns to 0, so a later header starts the pattern over.
   */
  static final class CrashReportVisitor extends MethodVisitor {
    private int state;
    
    public CrashReportVisitor(final MethodVisitor next) {
      super(ASM9, next);
    }

    @Override
    public final void visitLdcInsn(final Object o) {
      mv.visitLdcInsn(o);
      if (state == 0 && o.equals("---- Minecraft Crash Report ----\n")) {
        state = 1;
      } else if (state == 1 && o.equals("Time: ")) {
        state = 2;
      } else if (state == 2 && o.equals("\n")) {
        state = 3;
      }
    }
    
    @Override
    public final void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
      mv.visitMethodInsn(opcode, owner, name, desc, itf);
      if (state == 3 && name.equals("append") && desc.equals("(Ljava/lang/String;)Ljava/lang/StringBuilder;")) {
        mv.visitLdcInsn("XRay version: 46\n");
        mv.visitMethodInsn(opcode, owner, name, desc, itf);
        state = 0;
      }
    }
  }
}
