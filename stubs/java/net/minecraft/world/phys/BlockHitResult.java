// Stand-in for Minecraft's BlockHitResult (net.minecraft.world.phys.BlockHitResult): only what this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.direction = direction;
    }

    public Direction m_82434_() {
        return direction;
    }
}
