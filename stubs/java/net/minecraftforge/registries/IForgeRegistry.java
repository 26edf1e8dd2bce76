// Stand-in for Forge's IForgeRegistry (net.minecraftforge.registries.IForgeRegistry): id to value, in registration order.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();

    /** Stand-in: the registered entries by id, in registration order. */
    Map<ResourceLocation, V> getEntries();

    default V getValue(ResourceLocation id) {
        return getEntries().get(id);
    }

    /** Stand-in: adds an entry; an id given twice is refused. */
    void register(ResourceLocation id, V value);

    static <V> IForgeRegistry<V> create(ResourceLocation name) {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        return new IForgeRegistry<>() {
            @Override
            public ResourceLocation getRegistryName() {
                return name;
            }

            @Override
            public Map<ResourceLocation, V> getEntries() {
                return Collections.unmodifiableMap(entries);
            }

            @Override
            public void register(ResourceLocation id, V value) {
                if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + name);
            }

            @Override
            public String toString() {
                return "Registry[" + name + "]";
            }
        };
    }
}
