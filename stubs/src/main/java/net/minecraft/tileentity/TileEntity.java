/* Stand-in for the game's tile entity: its world, position and NBT; only the members the mod calls. */
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    /** The registered ids (GameRegistry.registerTileEntity): class to id and back. */
    public static final Map<Class<? extends TileEntity>, String> IDS = new HashMap<>();
    public static final Map<String, Class<? extends TileEntity>> CLASSES = new HashMap<>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;

    public World func_145831_w() { return field_145850_b; }
    public void func_145834_a(World world) { field_145850_b = world; }
    public BlockPos func_174877_v() { return field_174879_c; }
    public void func_174878_a(BlockPos pos) { field_174879_c = pos; }

    public void func_145839_a(NBTTagCompound tag) {
        field_174879_c = new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        String id = IDS.get(getClass());
        if (id == null) throw new IllegalStateException(getClass() + " is missing a mapping");
        tag.func_74778_a("id", id);
        tag.func_74768_a("x", field_174879_c.func_177958_n());
        tag.func_74768_a("y", field_174879_c.func_177956_o());
        tag.func_74768_a("z", field_174879_c.func_177952_p());
        return tag;
    }

    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }
    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }

    /** The packet watching clients get after a block change (none by default), and its reading on a client. */
    public SPacketUpdateTileEntity func_189518_D_() { return null; }
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) { }

    /** A new tile of the registered class named by the tag's id, read from the tag (as a world loading it). */
    public static TileEntity func_190200_a(World world, NBTTagCompound tag) {
        Class<? extends TileEntity> c = CLASSES.get(tag.func_74779_i("id"));
        if (c == null) return null;
        try {
            TileEntity tile = c.getDeclaredConstructor().newInstance();
            tile.func_145834_a(world);
            tile.func_145839_a(tag);
            return tile;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + c.getName(), e);
        }
    }

    public void func_70296_d() { }

    public Block func_145838_q() { return field_145850_b.func_180495_p(field_174879_c).func_177230_c(); }
    public int func_145832_p() { Block b = func_145838_q(); return b.func_176201_c(field_145850_b.func_180495_p(field_174879_c)); }

    public boolean func_145837_r() { return field_145846_f; }
    public void func_145843_s() { field_145846_f = true; }
    public void func_145829_t() { field_145846_f = false; }
    public void onLoad() { }

    public AxisAlignedBB getRenderBoundingBox() { return new AxisAlignedBB(field_174879_c, field_174879_c.func_177982_a(1, 1, 1)); }
}
