/* Stand-in for the game's world (block states, tile entities, entities, time): only the members the mod calls. */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public abstract class World implements net.minecraft.world.IBlockAccess {
    public final boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    private final Map<BlockPos, IBlockState> states = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();
    private long time;

    protected World(boolean isRemote) { field_72995_K = isRemote; }

    @Override
    public IBlockState func_180495_p(BlockPos pos) { return states.getOrDefault(pos, Blocks.field_150350_a.func_176223_P()); }

    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a; }

    public boolean func_175656_a(BlockPos pos, IBlockState state) { return func_180501_a(pos, state, 3); }

    /** Sets the state; when the block changes its old tile entity goes and the new block's tile entity comes, as the game does. */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        IBlockState old = func_180495_p(pos);
        if (old.equals(state)) return false;
        if (state.func_177230_c() == Blocks.field_150350_a) states.remove(pos);
        else states.put(pos, state);
        if (old.func_177230_c() != state.func_177230_c()) {
            // The server tells the old block it broke (its handler drops the tile entity); the client drops it.
            if (!field_72995_K) old.func_177230_c().func_180663_b(this, pos, old);
            else func_175713_t(pos);
            if (state.func_177230_c().hasTileEntity(state)) func_175690_a(pos, state.func_177230_c().createTileEntity(this, state));
            if (!field_72995_K) state.func_177230_c().func_176213_c(this, pos, state);
        }
        return true;
    }

    public boolean func_175698_g(BlockPos pos) { return func_175656_a(pos, Blocks.field_150350_a.func_176223_P()); }

    @Override
    public TileEntity func_175625_s(BlockPos pos) { return tiles.get(pos); }

    /** Whether player may change the block at pos: always, as the stand-in has no spawn protection or world border. */
    public boolean func_175660_a(EntityPlayer player, BlockPos pos) { return true; }

    public void func_175690_a(BlockPos pos, TileEntity tile) {
        if (tile == null) return;
        func_175713_t(pos);
        tile.func_145834_a(this);
        tile.func_174878_a(pos);
        tile.func_145829_t();
        tiles.put(pos, tile);
        field_147482_g.add(tile);
        tile.onLoad();
    }

    public void func_175713_t(BlockPos pos) {
        TileEntity old = tiles.remove(pos);
        if (old != null) {
            old.func_145843_s();
            field_147482_g.remove(old);
        }
    }

    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    /** The entities other than except whose boxes meet box. */
    public List<Entity> func_72839_b(Entity except, net.minecraft.util.math.AxisAlignedBB box) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : field_72996_f) if (e != except && e.func_174813_aQ().func_72326_a(box)) out.add(e);
        return out;
    }

    /** The first block (not air) the segment from..to meets, stepping 1/32 block; null when none. */
    public net.minecraft.util.math.RayTraceResult func_72901_a(net.minecraft.util.math.Vec3d from, net.minecraft.util.math.Vec3d to, boolean stopOnLiquid) {
        int steps = (int) Math.ceil(from.func_72438_d(to) * 32);
        for (int i = 0; i <= steps; i++) {
            double f = steps == 0 ? 0 : (double) i / steps;
            net.minecraft.util.math.Vec3d at = new net.minecraft.util.math.Vec3d(from.field_72450_a + (to.field_72450_a - from.field_72450_a) * f,
                    from.field_72448_b + (to.field_72448_b - from.field_72448_b) * f, from.field_72449_c + (to.field_72449_c - from.field_72449_c) * f);
            BlockPos pos = new BlockPos((int) Math.floor(at.field_72450_a), (int) Math.floor(at.field_72448_b), (int) Math.floor(at.field_72449_c));
            if (!func_175623_d(pos)) return new net.minecraft.util.math.RayTraceResult(net.minecraft.util.math.RayTraceResult.Type.BLOCK, at, pos);
        }
        return null;
    }

    /** The collision boxes of the blocks and of the collidable entities (other than entity) that meet box. */
    public List<net.minecraft.util.math.AxisAlignedBB> func_184144_a(Entity entity, net.minecraft.util.math.AxisAlignedBB box) {
        List<net.minecraft.util.math.AxisAlignedBB> out = new ArrayList<>();
        for (Map.Entry<BlockPos, IBlockState> e : states.entrySet()) {
            net.minecraft.util.math.AxisAlignedBB b = e.getValue().func_185890_d(this, e.getKey());
            if (b != null && (b = b.func_186670_a(e.getKey())).func_72326_a(box)) out.add(b);
        }
        for (Entity e : field_72996_f) if (e != entity && e.func_70067_L() && e.func_174813_aQ().func_72326_a(box)) out.add(e.func_174813_aQ());
        return out;
    }

    public long func_72820_D() { return time; }
    public void func_72877_b(long time) { this.time = time; }

    /**
     * The sunlight (Forge's): 1 by day, 0 at midnight, crossing 0.5 where the night starts (13000) and ends (23000).
     */
    public float getSunBrightnessFactor(float partialTicks) {
        double c = Math.cos(2 * Math.PI * ((time % 24000) + partialTicks - 6000) / 24000.0);
        return (float) Math.max(0.0, Math.min(1.0, 0.5 + c - Math.cos(2 * Math.PI * 7000 / 24000.0)));
    }

    public void func_175704_b(BlockPos from, BlockPos to) { }
}
