/* Stand-in for the game's block position: only the members the mod calls. */
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos extends net.minecraft.util.math.Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z)); }

    public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz); }
}
