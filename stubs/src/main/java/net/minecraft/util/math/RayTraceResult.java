/* Stand-in for the game's ray trace result: what was hit (a block), where, and at which block. */
package net.minecraft.util.math;

public class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    public final Type field_72313_a;
    public final Vec3d field_72307_f;
    private final BlockPos pos;

    public RayTraceResult(Type type, Vec3d hit, BlockPos pos) { field_72313_a = type; field_72307_f = hit; this.pos = pos; }

    public BlockPos func_178782_a() { return pos; }
}
