package lordelix.modcore.normal;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;

/**
 * A tile turned to a base angle (degrees, the placer's yaw), kept in NBT.
 */
public class TileAngleLightNormal extends TileNormal {

	private int baseAngle = 0;

	public int getBaseAngle() {
		return baseAngle;
	}

	public void setBaseAngle(int baseAngle) {
		this.baseAngle = baseAngle;
	}

	/**
	 * The angle of the back side, half a turn from the base angle.
	 */
	public double getBackAngle() {
		return baseAngle + 180.0;
	}

	/**
	 * Sets the base angle from the entity's yaw (turned half round when inversionBaseAngle),
	 * floored to a multiple of step degrees.
	 */
	public void setBaseAngleWithOffset(EntityLivingBase entityLivingBase, boolean inversionBaseAngle, int step) {
		float yaw = entityLivingBase.field_70177_z + (inversionBaseAngle ? 180.0F : 0.0F);
		setBaseAngle(MathHelper.func_76128_c(yaw / step) * step);
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {
		super.func_189515_b(compound);
		compound.func_74768_a("baseAngle", baseAngle);
		return compound;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		baseAngle = compound.func_74762_e("baseAngle");
	}
}
