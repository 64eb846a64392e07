/* Stand-in for the game's entity: position, rotation, motion and world; only the members the mod calls. */
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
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
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    protected final EntityDataManager field_70180_af = new EntityDataManager(this);
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private final List<Entity> passengers = new ArrayList<>();
    private Entity riding;
    private boolean invisible;

    public Entity(World world) {
        field_70170_p = world;
        func_70107_b(0, 0, 0);
        func_70088_a();
    }

    protected abstract void func_70088_a();
    protected abstract void func_70037_a(NBTTagCompound tag);
    protected abstract void func_70014_b(NBTTagCompound tag);

    public int func_145782_y() { return entityId; }
    public void func_145769_d(int id) { entityId = id; }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        float w = field_70130_N / 2.0F;
        boundingBox = new AxisAlignedBB(x - w, y, z - w, x + w, y + field_70131_O, z + w);
    }

    protected void func_70105_a(float width, float height) {
        field_70130_N = width; field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public AxisAlignedBB func_174813_aQ() { return boundingBox; }

    /** Moves by the amounts; the vertical move stops at the collision boxes above or below (then on ground, no vertical speed). */
    public void func_70091_d(MoverType type, double x, double y, double z) {
        // Unlike the game, this stub never stops the x and z moves at boxes, has no step-up and
        // does not use the type; only the vertical move is clipped.
        double dy = y;
        for (AxisAlignedBB b : field_70170_p.func_184144_a(this, boundingBox.func_72321_a(0, y, 0))) {
            if (b.field_72336_d <= boundingBox.field_72340_a || b.field_72340_a >= boundingBox.field_72336_d
                    || b.field_72334_f <= boundingBox.field_72339_c || b.field_72339_c >= boundingBox.field_72334_f) continue;
            if (dy < 0 && b.field_72337_e <= boundingBox.field_72338_b) dy = Math.max(dy, b.field_72337_e - boundingBox.field_72338_b);
            if (dy > 0 && b.field_72338_b >= boundingBox.field_72337_e) dy = Math.min(dy, b.field_72338_b - boundingBox.field_72337_e);
        }
        field_70122_E = y < 0 && dy != y;
        if (dy != y) field_70181_x = 0.0D;
        func_70107_b(field_70165_t + x, field_70163_u + dy, field_70161_v + z);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public EntityDataManager func_184212_Q() { return field_70180_af; }

    public void func_82142_c(boolean invisible) { this.invisible = invisible; }
    public boolean func_82150_aj() { return invisible; }

    public boolean func_70097_a(DamageSource source, float amount) { return false; }
    public boolean func_180431_b(DamageSource source) { return false; }
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) { return false; }
    public boolean func_70067_L() { return false; }
    public float func_70111_Y() { return 0.0F; }
    protected void func_70018_K() { }

    public List<Entity> func_184188_bt() { return new ArrayList<>(passengers); }
    public Entity func_184187_bx() { return riding; }
    public Entity func_184179_bs() { return null; }
    public boolean func_184196_w(Entity e) { return passengers.contains(e); }
    protected boolean func_184219_q(Entity passenger) { return passengers.isEmpty(); }
    public double func_70042_X() { return field_70131_O * 0.75D; }
    public double func_70033_W() { return 0.0D; }

    public boolean func_184220_m(Entity mount) {
        // Unlike the game, this stub does not check canBeRidden and does not refuse a mount that
        // is itself riding this entity, directly or further down the chain.
        if (!mount.func_184219_q(this)) return false;
        if (riding != null) func_184210_p();
        riding = mount;
        mount.passengers.add(this);
        return true;
    }

    public void func_184210_p() {
        if (riding == null) return;
        riding.passengers.remove(this);
        riding = null;
    }

    public void func_184232_k(Entity passenger) {
        if (func_184196_w(passenger))
            passenger.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + passenger.func_70033_W(), field_70161_v);
    }

    /** A passenger's tick: its update, then its mount places it. */
    public void func_70098_U() {
        field_70159_w = field_70181_x = field_70179_y = 0.0D;
        func_70071_h_();
        if (riding != null) riding.func_184232_k(this);
    }

    /** The unit vector the entity looks along. */
    public net.minecraft.util.math.Vec3d func_70676_i(float partialTicks) {
        // Unlike the game, which blends the previous and current rotation when partialTicks is not
        // 1, this stub ignores partialTicks and always uses the current rotation.
        double yaw = Math.toRadians(-field_70177_z) - Math.PI, pitch = Math.toRadians(-field_70125_A);
        return new net.minecraft.util.math.Vec3d(Math.sin(yaw) * -Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * -Math.cos(pitch));
    }

    /** Turns the view by a mouse move (0.15 degrees a step), pitch held within -90..90. */
    public void func_70082_c(float yaw, float pitch) {
        field_70177_z += yaw * 0.15F;
        field_70125_A = Math.max(-90.0F, Math.min(90.0F, field_70125_A - pitch * 0.15F));
    }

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

    @Override
    public void func_145747_a(ITextComponent message) { }

    /**
     * The game gives the custom name if one is set, and otherwise a translated entity name; this
     * stub gives the simple class name.
     */
    @Override
    public String func_70005_c_() { return getClass().getSimpleName(); }

    /** The host's one user runs its own (integrated) server: every command is allowed. */
    @Override
    public boolean func_70003_b(int permLevel, String commandName) { return true; }
}
