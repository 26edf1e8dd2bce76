// Stand-in for Tinkers' Construct's TinkerToolParts: only its creative tab.
package slimeknights.tconstruct.tools;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.RegistryObject;

public final class TinkerToolParts {
    public static final RegistryObject<CreativeModeTab> tabToolParts = RegistryObject.of(new ResourceLocation("tconstruct", "tool_parts"),
            new CreativeModeTab(new ResourceLocation("tconstruct", "tool_parts")));

    private TinkerToolParts() {
    }
}
