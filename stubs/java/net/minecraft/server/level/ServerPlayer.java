// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level.ServerPlayer): a Player in a ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }
}
