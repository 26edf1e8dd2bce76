// Stand-in for Forge's ToolActions (net.minecraftforge.common.ToolActions): the action the mod asks about.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");

    private ToolActions() {
    }
}
