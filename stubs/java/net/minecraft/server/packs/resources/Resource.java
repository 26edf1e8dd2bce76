// Stand-in for Minecraft's Resource (net.minecraft.server.packs.resources.Resource): a resource that can be opened.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final IoSupplier<InputStream> stream;

    public Resource(IoSupplier<InputStream> stream) {
        this.stream = stream;
    }

    public InputStream m_215507_() throws IOException {
        return stream.m_247737_();
    }
}
