// Stand-in for Tinkers' Construct's ModifiableItemClientExtension: the client extension of modifiable tools (Forge defaults).
package slimeknights.tconstruct.library.client.item;

import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ModifiableItemClientExtension implements IClientItemExtensions {
    public static final ModifiableItemClientExtension INSTANCE = new ModifiableItemClientExtension();

    protected ModifiableItemClientExtension() {
    }
}
