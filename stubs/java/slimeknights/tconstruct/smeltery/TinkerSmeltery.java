// Stand-in for Tinkers' Construct's TinkerSmeltery: only its creative tab.
package slimeknights.tconstruct.smeltery;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.RegistryObject;

public final class TinkerSmeltery {
    public static final RegistryObject<CreativeModeTab> tabSmeltery = RegistryObject.of(new ResourceLocation("tconstruct", "smeltery"),
            new CreativeModeTab(new ResourceLocation("tconstruct", "smeltery")));

    private TinkerSmeltery() {
    }
}
