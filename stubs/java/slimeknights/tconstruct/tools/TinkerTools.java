// Stand-in for Tinkers' Construct's TinkerTools: only its creative tab.
package slimeknights.tconstruct.tools;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.RegistryObject;

public final class TinkerTools {
    public static final RegistryObject<CreativeModeTab> tabTools = RegistryObject.of(new ResourceLocation("tconstruct", "tools"),
            new CreativeModeTab(new ResourceLocation("tconstruct", "tools")));

    private TinkerTools() {
    }
}
