/*
 * Holds a threshold marking's width mode and line length on the block, persists them in NBT and
 * sizes the render box from the length. setInfo is what the sync handler calls to apply new
 * values. The two NBT methods use the same keys as the network message.
 */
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
        // Either field differing counts as a change, and floats are compared exactly; e.g. current
        // (W30, 30f) against (W30, 30.5f) stores both and returns true.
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

        // The box reaches lineLong * 1.5 out on both horizontal axes and 0.2 up from the block's
        // coordinates. The default 30 gives 45 each way, so long markings are still drawn when the
        // block itself is out of view.
        return AxisAlignedBB(
                this.field_174879_c.func_177958_n() - lineLong * 1.5, this.field_174879_c.func_177956_o().toDouble(), this.field_174879_c.func_177952_p() - lineLong * 1.5,
                this.field_174879_c.func_177958_n() + lineLong * 1.5, this.field_174879_c.func_177956_o() + 0.2, this.field_174879_c.func_177952_p() + lineLong * 1.5)
    }

    /**
     * Super runs first so the base fields load; the keys match those func_189515_b writes.
     */
    override fun func_145839_a(nbt: NBTTagCompound) {
        super.func_145839_a(nbt)
        runwayWide = EnumRunwayThresholdMarkingsWide.getFromMode(nbt.func_74762_e("runwayWide"))
        lineLong =  nbt.func_74760_g("lineLong")
    }

    /**
     * Writes after the superclass into the same tag and returns it, using the keys func_145839_a
     * reads.
     */
    override fun func_189515_b(nbt: NBTTagCompound) : NBTTagCompound {
        super.func_189515_b(nbt)
        nbt.func_74768_a("runwayWide", runwayWide.mode)
        nbt.func_74776_a("lineLong", lineLong)
        return nbt
    }
}
