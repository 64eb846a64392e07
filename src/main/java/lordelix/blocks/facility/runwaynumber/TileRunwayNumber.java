/*
 * Block entity for a runway number marking: on top of the base angle from TileAngleLightNormal it
 * stores a string angle, that angle's tens and ones digits for drawing, a side letter code and a
 * size flag. setInfo is the normalising setter used by the GUI, the network message and placement,
 * while the NBT methods save and restore the same fields.
 */
package lordelix.blocks.facility.runwaynumber;

import lordelix.modcore.normal.TileAngleLightNormal;
import lordelix.util.MathHelperAirPort;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileRunwayNumber extends TileAngleLightNormal {
	
	public int strAng = 0;
	/**
	 * ten and one are derived from strAng and are recomputed wherever strAng is set.
	 */
	public int ten = 0;
	public int one = 0;
	//L, CR, R
	public String side = "";
	public boolean use18mSize = false;
	
	/**
	 * Normalises and stores the values, returning false without changing anything when they
	 * already match so callers can skip a sync.
	 */
	public boolean setInfo(int baseAngle, int strAng, String side, boolean use18mSize){
		
		baseAngle = MathHelperAirPort.floor360(baseAngle);
		
		// The string angle folds into 1-36: 0 and 36 give 36, 37 gives 1, -1 gives 35.
		strAng = Math.floorMod(strAng, 36);
		if(strAng == 0) strAng = 36;
		
		if(this.getBaseAngle() == baseAngle && this.strAng == strAng && this.side.equals(side) && this.use18mSize == use18mSize){
			return false;
		}
		
		this.setBaseAngle(baseAngle);
		this.strAng = strAng;
		// For example 27 splits into ten 2 and one 7.
		this.ten = strAng / 10;
		this.one = strAng % 10;
		this.side = side;
		this.use18mSize = use18mSize;
		
		return true;
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public AxisAlignedBB getRenderBoundingBox(){
		// A flat box 49 blocks wide on x and z around the block and only 0.2 high, matching a
		// marking drawn at ground level.
		return new AxisAlignedBB(this.field_174879_c.func_177958_n() - 24,
				this.field_174879_c.func_177956_o(),
				this.field_174879_c.func_177952_p() - 24,
				this.field_174879_c.func_177958_n() + 25,
				this.field_174879_c.func_177956_o() + 0.2,
				this.field_174879_c.func_177952_p() + 25);
	}
	
	@Override
	public void setBaseAngleWithOffset(EntityLivingBase entityLivingBase, boolean inversionBaseAngle, int step){
		
		super.setBaseAngleWithOffset(entityLivingBase, inversionBaseAngle, step);
		
		int angle = MathHelperAirPort.floor360(this.getBaseAngle());
		
		// The string angle is the heading rounded to tens: 274 gives 279 / 10 = 27, while 3 gives
		// 0, which setInfo turns into 36.
		this.setInfo(angle, (angle + 5) / 10, this.side, this.use18mSize);
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbt){
		
		super.func_145839_a(nbt);
		
		this.strAng = nbt.func_74762_e("strAng");
		// Loading folds into 0-99 rather than 1-36, which still keeps both digits in 0-9 for the
		// model; a missing key reads as 0 and is drawn as 00.
		this.strAng = Math.floorMod(this.strAng, 100);
		this.ten = this.strAng / 10;
		this.one = this.strAng % 10;
		this.side = nbt.func_74779_i("side").trim();
		this.use18mSize = nbt.func_74767_n("use18mSize");
	}
	
	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound){
		
		super.func_189515_b(compound);
		
		compound.func_74768_a("strAng", this.strAng);
		compound.func_74778_a("side", this.side);
		compound.func_74757_a("use18mSize", this.use18mSize);
		
		return compound;
	}
}
