/* Stand-in for the game's entity: position, rotation, motion and world; only the members the mod calls. */
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class Entity implements net.minecraft.command.ICommandSender {
    private static int nextId;
    private int entityId = nextId++;
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    public boolean field_70122_E, field_70128_L;
    public float field_70138_W;

    public Entity(World world) {
        field_70170_p = world;
        func_70088_a();
    }

    protected abstract void func_70088_a();
    protected abstract void func_70037_a(NBTTagCompound tag);
    protected abstract void func_70014_b(NBTTagCompound tag);

    public int func_145782_y() { return entityId; }
    public void func_145769_d(int id) { entityId = id; }

    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = x; field_70167_r = y; field_70166_s = z;
        field_70126_B = field_70177_z = yaw; field_70127_C = field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70071_h_() {
        field_70169_q = field_70165_t; field_70167_r = field_70163_u; field_70166_s = field_70161_v;
        field_70126_B = field_70177_z; field_70127_C = field_70125_A;
    }

    public void func_70106_y() { field_70128_L = true; }

    public boolean func_70093_af() { return false; }

    @Override
    public void func_145747_a(ITextComponent message) { }

    @Override
    public String func_70005_c_() { return getClass().getSimpleName(); }

    /** The host's one user runs its own (integrated) server: every command is allowed. */
    @Override
    public boolean func_70003_b(int permLevel, String commandName) { return true; }

    @Override
    public World func_130014_f_() { return field_70170_p; }

    @Override
    public net.minecraft.server.MinecraftServer func_184102_h() {
        return net.minecraftforge.fml.common.FMLCommonHandler.instance().getMinecraftServerInstance();
    }

    public double func_70011_f(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
