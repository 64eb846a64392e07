package lordelix.blocks.markings.runwaythresholdmarkings

import lordelix.modcore.normal.TileAngleLightNormal
import net.minecraftforge.fml.relauncher.Side
import net.minecraftforge.fml.relauncher.SideOnly
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.math.AxisAlignedBB

class RunwayThresholdMarkingsTile : TileAngleLightNormal() {

    /**
     *滑走路幅によるライン幅のモード
     */
    var runwayWide: EnumRunwayThresholdMarkingsWide = EnumRunwayThresholdMarkingsWide.W30

    /**
     * ラインの長さ
     */
    var lineLong: Float = 30f

    /**
     * set params
     *
     * @param runwayWide EnumRunwayThresholdMarkingsWide
     * @param lineLong Float
     * @return Boolean changed
     */
    fun setInfo(runwayWide: EnumRunwayThresholdMarkingsWide,
                lineLong: Float) : Boolean{
        return if (this.runwayWide != runwayWide || this.lineLong != lineLong) {
            this.runwayWide = runwayWide
            this.lineLong = lineLong
            true
        } else {
            false
        }
    }

    @SideOnly(Side.CLIENT)
    override fun getRenderBoundingBox(): AxisAlignedBB? {

        return AxisAlignedBB(
                this.field_174879_c.func_177958_n() - lineLong * 1.5, this.field_174879_c.func_177956_o().toDouble(), this.field_174879_c.func_177952_p() - lineLong * 1.5,
                this.field_174879_c.func_177958_n() + lineLong * 1.5, this.field_174879_c.func_177956_o() + 0.2, this.field_174879_c.func_177952_p() + lineLong * 1.5)
    }

    override fun func_145839_a(p_145839_1_: NBTTagCompound) {
        super.func_145839_a(p_145839_1_)
        runwayWide = EnumRunwayThresholdMarkingsWide.getFromMode(p_145839_1_.func_74762_e("runwayWide"))
        lineLong =  p_145839_1_.func_74760_g("lineLong")
    }

    override fun func_189515_b(p_145841_1_: NBTTagCompound) : NBTTagCompound {
        super.func_189515_b(p_145841_1_)
        p_145841_1_.func_74768_a("runwayWide", runwayWide.mode)
        p_145841_1_.func_74776_a("lineLong", lineLong)
        return p_145841_1_
    }
}
