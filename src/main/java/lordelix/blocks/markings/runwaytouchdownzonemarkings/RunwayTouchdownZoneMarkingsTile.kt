/*
 * Keeps the touchdown zone marking's bar-count mode, line length and centre gap on the block. The
 * sync handler pushes new values in through setInfo. The model reads lineCnt, lineLong,
 * centerInterval and baseAngle when drawing. The NBT methods persist the three fields under the
 * same keys the network message uses.
 */
package lordelix.blocks.markings.runwaytouchdownzonemarkings

import lordelix.modcore.normal.TileAngleLightNormal
import net.minecraftforge.fml.relauncher.Side
import net.minecraftforge.fml.relauncher.SideOnly
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.math.AxisAlignedBB

class RunwayTouchdownZoneMarkingsTile : TileAngleLightNormal() {

    /**
     * ライン本数モード
     */
    var lineCnt: EnumRunwayTouchdownZoneMarkingsCount = EnumRunwayTouchdownZoneMarkingsCount.C3

    /**
     * ラインの長さ
     */
    var lineLong: Float = 22.5f

    /**
     * 中央空間
     */
    var centerInterval: Float = 18f

    /**
     * set params
     *
     * @param lineCnt EnumRunwayTouchdownZoneMarkingsCount
     * @param lineLong Float
     * @param centerInterval Float
     * @return Boolean changed
     */
    fun setInfo(
            lineCnt: EnumRunwayTouchdownZoneMarkingsCount,
            lineLong: Float,
            centerInterval: Float) : Boolean{
        // Any of the three fields differing counts as a change, and all three are then
        // overwritten; floats compare exactly, so 18f against 18.0f is no change.
        return if (
                this.lineCnt != lineCnt ||
                this.lineLong != lineLong ||
                this.centerInterval != centerInterval) {
            this.lineCnt = lineCnt
            this.lineLong = lineLong
            this.centerInterval = centerInterval
            true
        } else {
            false
        }
    }

    @SideOnly(Side.CLIENT)
    override fun getRenderBoundingBox(): AxisAlignedBB? {
        // Reaches lineLong * 1.5 out on both horizontal axes and 0.2 up; the default 22.5 gives
        // 33.75 each way.
        return AxisAlignedBB(
                field_174879_c.func_177958_n() - lineLong * 1.5, field_174879_c.func_177956_o().toDouble(), field_174879_c.func_177952_p() - lineLong * 1.5,
                field_174879_c.func_177958_n() + lineLong * 1.5, field_174879_c.func_177956_o() + 0.2, field_174879_c.func_177952_p() + lineLong * 1.5)
    }

    /**
     * Loads the base fields through super first; the keys match those written by func_189515_b.
     */
    override fun func_145839_a(nbt: NBTTagCompound) {
        super.func_145839_a(nbt)
        lineCnt = EnumRunwayTouchdownZoneMarkingsCount.getFromMode(nbt.func_74762_e("lineCnt"))
        lineLong = nbt.func_74760_g("lineLong")
        centerInterval = nbt.func_74760_g("centerInterval")
    }

    /**
     * Adds the three fields to the tag the superclass filled and returns that same tag.
     */
    override fun func_189515_b(nbt: NBTTagCompound) : NBTTagCompound {
        super.func_189515_b(nbt)
        nbt.func_74768_a("lineCnt", lineCnt.cnt)
        nbt.func_74776_a("lineLong", lineLong)
        nbt.func_74776_a("centerInterval", centerInterval)
        return nbt
    }
}
