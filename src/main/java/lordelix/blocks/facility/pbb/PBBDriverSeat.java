package lordelix.blocks.facility.pbb;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * The seat a player takes to drive a boarding bridge; registered as mod entity 2.
 */
public class PBBDriverSeat extends Entity {

    public PBBDriverSeat(World world) {
        super(world);
    }

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(NBTTagCompound tag) {}

    @Override
    protected void func_70014_b(NBTTagCompound tag) {}
}
