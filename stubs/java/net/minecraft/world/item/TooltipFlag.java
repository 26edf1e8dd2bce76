// Stand-in for Minecraft's TooltipFlag (net.minecraft.world.item.TooltipFlag): only what this mod and the stand-ins call.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false;

    boolean m_7050_();
}
