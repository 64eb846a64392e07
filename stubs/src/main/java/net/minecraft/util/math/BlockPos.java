/* Stand-in for the game's block position: only the members the mod calls. */
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos extends net.minecraft.util.math.Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z)); }

    public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz); }
    public BlockPos func_177971_a(Vec3i v) { return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
    public BlockPos func_177984_a() { return func_177981_b(1); }
    public BlockPos func_177981_b(int n) { return func_177982_a(0, n, 0); }
    public BlockPos func_177977_b() { return func_177979_c(1); }
    public BlockPos func_177979_c(int n) { return func_177982_a(0, -n, 0); }
    public BlockPos func_177978_c() { return func_177982_a(0, 0, -1); }
    public BlockPos func_177968_d() { return func_177982_a(0, 0, 1); }
    public BlockPos func_177976_e() { return func_177982_a(-1, 0, 0); }
    public BlockPos func_177974_f() { return func_177982_a(1, 0, 0); }
    public BlockPos func_177972_a(EnumFacing f) { return func_177967_a(f, 1); }
    public BlockPos func_177967_a(EnumFacing f, int n) { return func_177982_a(f.func_82601_c() * n, f.func_96559_d() * n, f.func_82599_e() * n); }
}
