/* Stand-in for the game's 16x16 column of a world: only the members the mod calls. */
package net.minecraft.world.chunk;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

public class Chunk {
    public final World field_76637_e;
    public final int field_76635_g, field_76647_h;

    public Chunk(World world, int x, int z) { field_76637_e = world; field_76635_g = x; field_76647_h = z; }

    public ChunkPos func_76632_l() { return new ChunkPos(field_76635_g, field_76647_h); }
}
