// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): only an identity for levels and events.
package net.minecraft.server;

public class MinecraftServer {
}
