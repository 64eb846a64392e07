/*
 * Holds the line type and width that the renderer reads to choose and lay out its model. Both
 * values are saved to and loaded from NBT alongside the parent tile's data. The render bounds grow
 * with the width so the wide row is not culled.
 */
package lordelix.blocks.markings.runwayholdpositionmarkings

import lordelix.modcore.normal.TileAngleLightNormal
import net.minecraftforge.fml.relauncher.Side
import net.minecraftforge.fml.relauncher.SideOnly
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.math.AxisAlignedBB

class RunwayHoldPositionMarkingsTile : TileAngleLightNormal() {

    var lineType = EnumRunwayHoldPositionMarkingsType.RunwayHoldPosition
    var lineWide = 15

    /**
     * Returns false and changes nothing when both values already match. Returns true after any
     * change.
     */
    fun setInfo(lineType: EnumRunwayHoldPositionMarkingsType, lineWide: Int): Boolean {
        if (this.lineType == lineType && this.lineWide == lineWide)
            return false
        this.lineType = lineType
        this.lineWide = lineWide
        return true
    }

    @SideOnly(Side.CLIENT) // lineWideでレンダリング範囲を広げる。1.5倍
    override fun getRenderBoundingBox(): AxisAlignedBB? {
        // The box extends lineWide × 1.5 each way in X and Z and 0.2 up, so lineWide 15 spans 45
        // blocks across.
        return AxisAlignedBB(
                field_174879_c.func_177958_n() - lineWide * 1.5,
                field_174879_c.func_177956_o().toDouble(),
                field_174879_c.func_177952_p() - lineWide * 1.5,
                field_174879_c.func_177958_n() + lineWide * 1.5,
                field_174879_c.func_177956_o() + 0.2,
                field_174879_c.func_177952_p() + lineWide * 1.5)
    }


    override fun func_145839_a(nbt: NBTTagCompound) {
        super.func_145839_a(nbt)

        // These keys must match the ones written below; lineType is stored as its int type and
        // restored through getFromMode.
        lineType = EnumRunwayHoldPositionMarkingsType.getFromMode(nbt.func_74762_e("lineType"))
        lineWide = nbt.func_74762_e("lineWide")
    }

    override fun func_189515_b(nbt: NBTTagCompound) : NBTTagCompound {
        super.func_189515_b(nbt)
        nbt.func_74768_a("lineType", lineType.type)
        nbt.func_74768_a("lineWide", lineWide)
        return nbt
    }
}
