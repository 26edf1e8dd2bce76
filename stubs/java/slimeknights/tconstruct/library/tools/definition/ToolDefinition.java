// Stand-in for Tinkers' Construct's ToolDefinition: only its id.
package slimeknights.tconstruct.library.tools.definition;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only an id; the public class also carries the tool's data.
 */
public class ToolDefinition {
    private final ResourceLocation id;

    private ToolDefinition(ResourceLocation id) {
        this.id = id;
    }

    public static ToolDefinition create(ResourceLocation id) {
        return new ToolDefinition(id);
    }

    public ResourceLocation getId() {
        return id;
    }
}
