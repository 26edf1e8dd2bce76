// Stand-in for Minecraft's IoSupplier (net.minecraft.server.packs.resources.IoSupplier): opens something that may fail with an IOException.
package net.minecraft.server.packs.resources;

import java.io.IOException;

public interface IoSupplier<T> {
    T m_247737_() throws IOException;
}
