/*
 * Acts as an FML loading plugin that builds a class transformer at run time. On the first
 * getASMTransformerClass call, it detects the game version and writes a generated class,
 * XRayForgeTransformer, into a new temporary directory. It then adds that directory to the context
 * class loader, so FML can load the class by the name it returns. The generated class creates one
 * XRayTransformer in its static initializer and forwards transform calls to it. The static
 * initialized flag keeps later calls from repeating the setup, and they return the same name.
 */
package net.belrivex.loader;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import net.belrivex.XRayCore;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Classes under net.belrivex. are left out of FML's transformers, so the transformer and its
 * hooks are not rewritten themselves.
 */
@IFMLLoadingPlugin.TransformerExclusions("net.belrivex.")
public class XRayForgeTweaker implements IFMLLoadingPlugin, Opcodes {
  private static boolean initialized = false;

  @Override
  public String[] getLibraryRequestClass() {
    return null;
  }

  @Override
  public String[] getASMTransformerClass() {
    try {
      if (!initialized) {
        XRayCore.log(toString());
        XRayCore.log("loading from " + getClass().getProtectionDomain().getCodeSource().getLocation());
        MinecraftVersion.setVersion(VersionDetector.detect());
        XRayCore.log("detected minecraft version: " + MinecraftVersion.getVersion());
  
        // A temp file is created, deleted and replaced by a directory of the same name, which
        // yields a fresh directory with a unique name.
        final File tempDir = File.createTempFile("xray", Long.toString(System.nanoTime()));
        if (!tempDir.delete()) {
          throw new IOException("Could not delete temp file: " + tempDir.getAbsolutePath());
        }
  
        if (!tempDir.mkdir()) {
          throw new IOException("Could not create temp directory: " + tempDir.getAbsolutePath());
        }
  
        final File file = new File(tempDir, "XRayForgeTransformer.class");
        try (final FileOutputStream fos = new FileOutputStream(file)) {
          // generate a Forge transformer class that delegates to XRayTransformer
          final ClassWriter cw = new ClassWriter(0);
          final String name = "net.belrivex.loader.XRayTransformer".replace('.', '/');
          {
            // This is class file version 50, with 33 meaning public plus ACC_SUPER. The class has
            // no package, so the temp directory itself is its class path root. Flag 0 on the
            // ClassWriter computes no maximum sizes, so each visitMaxs below gives them by hand,
            // such as 2 stack slots for NEW and DUP.
            cw.visit(50, 33, "XRayForgeTransformer", null, "java/lang/Object", new String[] {"cpw/mods/fml/relauncher/IClassTransformer"});
  
            {
              // The access value 26 is private, static and final.
              cw.visitField(26, "transformer", "L" + name + ";", null, null);
            }
            
            {
              final MethodVisitor mv = cw.visitMethod(8, "<clinit>", "()V", null, null); // ACC_STATIC
              mv.visitCode();
              
              mv.visitLabel(new Label());
              mv.visitTypeInsn(187, name); // NEW
              mv.visitInsn(89); // DUP
              mv.visitMethodInsn(183, name, "<init>", "()V", false); // INVOKESPECIAL
              mv.visitFieldInsn(179, "XRayForgeTransformer", "transformer", "L" + name + ";"); // PUTSTATIC
              mv.visitInsn(177); // RETURN
              mv.visitMaxs(2, 0);
            }
  
            {
              final MethodVisitor mv = cw.visitMethod(1, "<init>", "()V", null, null); // ACC_PUBLIC
              mv.visitCode();
  
              mv.visitLabel(new Label());
              mv.visitVarInsn(25, 0); // ALOAD
              mv.visitMethodInsn(183, "java/lang/Object", "<init>", "()V", false); // INVOKESPECIAL
              mv.visitInsn(177); // RETURN
              mv.visitLabel(new Label());
              mv.visitMaxs(1, 1);
            }
  
            {
              final MethodVisitor mv = cw.visitMethod(1, "transform", "(Ljava/lang/String;Ljava/lang/String;[B)[B", null, null); // ACC_PUBLIC
              mv.visitCode();
  
              mv.visitLabel(new Label());
              mv.visitFieldInsn(178, "XRayForgeTransformer", "transformer", "L" + name + ";"); // GETSTATIC
              mv.visitVarInsn(25, 1); // ALOAD
              mv.visitVarInsn(25, 2); // ALOAD
              mv.visitVarInsn(25, 3); // ALOAD
              mv.visitMethodInsn(182, name, "transform", "(Ljava/lang/String;Ljava/lang/String;[B)[B", false); // INVOKEVIRTUAL
              mv.visitInsn(176); // ARETURN
              mv.visitLabel(new Label());
              // Four stack slots hold the field and three arguments, and four locals hold this and
              // the three parameters.
              mv.visitMaxs(4, 4);
            }
          }
          fos.write(cw.toByteArray());
        }
  
        // deleteOnExit deletes in the reverse order of registration, so the class file is deleted
        // before its directory, which is empty by then.
        tempDir.deleteOnExit();
        file.deleteOnExit();
  
        // The cast and the reflective call to the protected addURL throw if the context loader is
        // not a URLClassLoader or if access is refused. The catch then logs and returns null, and
        // initialized stays false, so a later call tries the setup again.
        final URLClassLoader sysloader = (URLClassLoader) Thread.currentThread().getContextClassLoader();
        final Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
        method.setAccessible(true);
        method.invoke(sysloader, file.getParentFile().toURI().toURL());
        initialized = true;
      }
  
      return new String[] {"XRayForgeTransformer"};
    } catch (final Exception e) {
      XRayCore.log("An exception occurred setting up the XRay transformer:");
      XRayCore.log(e.toString());
      XRayCore.log("XRay has been disabled.");
      return null;
    }
  }

  @Override
  public String getModContainerClass() {
    return null;
  }

  @Override
  public String getSetupClass() {
    return null;
  }

  @Override
  public void injectData(final Map<String, Object> data) {}

  @Override
  public String toString() {
    return "XRayForgeTweaker v1 for XRay v46";
  }
}
