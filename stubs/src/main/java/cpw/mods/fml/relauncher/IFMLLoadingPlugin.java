// Stand-in for Forge's loader, which can't be had here: a coremod plugin that Forge creates at start.
package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public interface IFMLLoadingPlugin {
  String[] getLibraryRequestClass();

  String[] getASMTransformerClass();

  String getModContainerClass();

  String getSetupClass();

  void injectData(Map<String, Object> data);

  /** The class name prefixes that Forge's transformers leave alone. */
  @Retention(RetentionPolicy.RUNTIME)
  @interface TransformerExclusions {
    String[] value();
  }
}
