// Stand-in for Forge's loader, which can't be had here: Forge's name for a launcher transformer.
package cpw.mods.fml.relauncher;

public interface IClassTransformer extends net.minecraft.launchwrapper.IClassTransformer {
}
