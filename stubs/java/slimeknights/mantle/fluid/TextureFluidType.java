// Stand-in for Mantle's TextureFluidType: a Forge FluidType whose textures come from its id.
package slimeknights.mantle.fluid;

import net.minecraftforge.fluids.FluidType;

public class TextureFluidType extends FluidType {
    public TextureFluidType(FluidType.Properties properties) {
        super(properties);
    }
}
