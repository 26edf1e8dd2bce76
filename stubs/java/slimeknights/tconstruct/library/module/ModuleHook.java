// Stand-in for Tinkers' Construct's ModuleHook: a named hook with a do-nothing default implementation.
package slimeknights.tconstruct.library.module;

import net.minecraft.resources.ResourceLocation;

public class ModuleHook<T> {
    private final ResourceLocation name;
    private final T defaultInstance;

    public ModuleHook(ResourceLocation name, T defaultInstance) {
        this.name = name;
        this.defaultInstance = defaultInstance;
    }

    public ResourceLocation getName() {
        return name;
    }

    public T getDefaultInstance() {
        return defaultInstance;
    }
}
