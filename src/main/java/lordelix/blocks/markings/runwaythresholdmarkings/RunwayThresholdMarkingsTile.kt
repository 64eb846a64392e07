package lordelix.blocks.markings.runwaythresholdmarkings

import lordelix.modcore.normal.TileAngleLightNormal
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.AxisAlignedBB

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

        return AxisAlignedBB.func_72330_a(
                this.field_145851_c - lineLong * 1.5, this.field_145848_d, this.field_145849_e - lineLong * 1.5,
                this.field_145851_c + lineLong * 1.5, this.field_145848_d + 0.2, this.field_145849_e + lineLong * 1.5)
    }

    override fun func_145839_a(p_145839_1_: NBTTagCompound) {
        super.func_145839_a(p_145839_1_)
        runwayWide = EnumRunwayThresholdMarkingsWide.getFromMode(p_145839_1_.func_74762_e("runwayWide"))
        lineLong =  p_145839_1_.func_74760_g("lineLong")
    }

    override fun func_145841_b(p_145841_1_: NBTTagCompound) {
        super.func_145841_b(p_145841_1_)
        p_145841_1_.func_74768_a("runwayWide", runwayWide.mode)
        p_145841_1_.func_74776_a("lineLong", lineLong)
    }
}
