// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level.ServerLevel): a server-side Level that records the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    // Stand-in record for tests: particles sent from here, in order.
    public final List<Particles> particles = new ArrayList<>();
    private final MinecraftServer server;

    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
        return (int) entities().stream().filter(e -> e instanceof ServerPlayer).count();
    }
}
