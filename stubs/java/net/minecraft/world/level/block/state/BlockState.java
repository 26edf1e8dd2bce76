// Stand-in for Minecraft's BlockState (net.minecraft.world.level.block.state.BlockState): air, a full block, or a partial block of a given height.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    public static final BlockState AIR = new BlockState(0);
    public static final BlockState FULL = new BlockState(1);
    private final double height;

    // Stand-in: height 0 is air, 1 a full block, anything between a block of that height (like a slab).
    public BlockState(double height) {
        this.height = height;
    }

    public boolean m_60795_() {
        return height <= 0;
    }

    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return height >= 1 || height > 0 && face == Direction.DOWN;
    }

    public VoxelShape m_60812_(Level level, BlockPos pos) {
        return new VoxelShape(height <= 0 ? null : new AABB(0, 0, 0, 1, height, 1));
    }
}
