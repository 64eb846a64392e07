/*
 * Holds a runway number marking on top of the angle-lit base tile: the string angle split into
 * tens and ones digits, a side suffix and a size flag. setInfo normalizes and applies changes for
 * both the GUI and setBaseAngleWithOffset. The NBT methods persist the string angle, suffix and
 * size flag.
 */
package lordelix.blocks.markings.runwaynumber;

import lordelix.modcore.normal.TileAngleLightNormal;
import lordelix.util.MathHelperAirPort;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;

public class TileRunwayNumber extends TileAngleLightNormal
{
    public int strAng = 0;
    public int ten = 0;
    public int one = 0;
    public String side = "";
    public boolean use18mSize = false;

    public boolean setInfo(int baseAngle, int strAng, String side, boolean use18mSize)
    {
        baseAngle = MathHelperAirPort.floor360(baseAngle);
        // For non-negative input this folds into 1 to 36: 36 becomes 0 and then 36, and 45 becomes
        // 9. A value of 27 then splits into ten 2 and one 7.
        strAng = strAng % 36;

        if (strAng == 0)
        {
            strAng = 36;
        }

        // Returns false when nothing changed, so callers can skip the sync packet.
        if (this.getBaseAngle() == baseAngle && this.strAng == strAng && this.side.equals(side) && this.use18mSize == use18mSize)
        {
            return false;
        }
        else
        {
            this.setBaseAngle(baseAngle);

            this.strAng = strAng;
            this.ten = strAng / 10;
            this.one = strAng % 10;

            this.side = side;
            this.use18mSize = use18mSize;

            return true;
        }

    }

    @Override
    public void setBaseAngleWithOffset(EntityLivingBase entityLivingBase, boolean inversionBaseAngle, int step)
    {
        super.setBaseAngleWithOffset(entityLivingBase, inversionBaseAngle, step);

        int angle = MathHelperAirPort.floor360(this.getBaseAngle());
        // Rounds the heading to the nearest ten: 274 gives 279 / 10 = 27, and 3 gives 0, which
        // setInfo turns into 36.
        this.setInfo(angle, (angle + 5) / 10, this.side, this.use18mSize);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB getRenderBoundingBox()
    {
        // A 49 by 49 block area, so the large marking is not culled while the block itself is off
        // screen.
        return AxisAlignedBB.func_72330_a(field_145851_c - 24, field_145848_d, field_145849_e - 24, field_145851_c + 25, field_145848_d + 0.2, field_145849_e + 25);
    }

    @Override
    public void func_145839_a(NBTTagCompound p_145839_1_)
    {
        super.func_145839_a(p_145839_1_);

        this.strAng = p_145839_1_.func_74762_e("strAng");
        // Modulo 100 keeps ten in 0 to 9, so it can index the digit meshes.
        this.strAng = this.strAng % 100;
        this.ten = this.strAng / 10;
        this.one = this.strAng % 10;

        this.side = p_145839_1_.func_74779_i("side").trim();
        this.use18mSize = p_145839_1_.func_74767_n("use18mSize");
    }

    @Override
    public void func_145841_b(NBTTagCompound p_145841_1_)
    {
        super.func_145841_b(p_145841_1_);

        p_145841_1_.func_74768_a("strAng", this.strAng);
        p_145841_1_.func_74778_a("side", side);
        p_145841_1_.func_74757_a("use18mSize", use18mSize);
    }
}
