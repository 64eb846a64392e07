/* Stand-in for the game's living entity: held items; only the members the mod calls. */
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/**
 * Entity setup and NBT reading and writing do nothing here, unlike the game's, which registers and
 * saves health.
 */
public abstract class EntityLivingBase extends net.minecraft.entity.Entity {
    private final ItemStack[] held = {ItemStack.field_190927_a, ItemStack.field_190927_a};
    public float field_70702_br, field_191988_bg;

    public EntityLivingBase(World world) { super(world); }

    @Override
    protected void func_70088_a() { }
    @Override
    protected void func_70037_a(NBTTagCompound tag) { }
    @Override
    protected void func_70014_b(NBTTagCompound tag) { }

    public ItemStack func_184586_b(EnumHand hand) { return held[hand.ordinal()]; }
    public ItemStack func_184614_ca() { return func_184586_b(EnumHand.MAIN_HAND); }
    public void func_184611_a(EnumHand hand, ItemStack stack) { held[hand.ordinal()] = stack; }
}
