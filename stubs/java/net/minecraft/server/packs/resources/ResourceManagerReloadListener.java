// Stand-in for Minecraft's ResourceManagerReloadListener (net.minecraft.server.packs.resources.ResourceManagerReloadListener): reloads from a resource manager.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void m_6213_(ResourceManager manager);
}
