// Stand-in for Minecraft's ResourceManager (net.minecraft.server.packs.resources.ResourceManager): finds resources; CLASSPATH reads assets/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /**
     * Minecraft's ResourceManager has no such constant; this one looks only on the classpath, not
     * in resource packs.
     */
    ResourceManager CLASSPATH = location -> {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    };

    Optional<Resource> m_213713_(ResourceLocation location);
}
