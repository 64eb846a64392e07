/*
 * Stores the settings for one aiming point marking, namely a length preset, a stripe width and a
 * centre gap, and saves and loads them under fixed NBT keys. setInfo applies new values and
 * reports whether anything changed, so GUI or network code can skip syncing when nothing did. The
 * render bounds are widened on the client because the drawn stripes reach far beyond the block.
 */
package lordelix.blocks.markings.runwayaimingpointmarkings

import lordelix.modcore.normal.TileAngleLightNormal

import net.minecraftforge.fml.relauncher.Side
import net.minecraftforge.fml.relauncher.SideOnly

import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.math.AxisAlignedBB

class RunwayAimingPointMarkingsTile : TileAngleLightNormal() {
    var lineLong = EnumRunwayAimingPointMarkingsLong.L45
    var lineWide = 6f
    var centerInterval = 18f

    fun setInfo(lineLong: EnumRunwayAimingPointMarkingsLong,
                lineWide: Float,
                centerInterval: Float) : Boolean {
        // Returns false without writing when all three values already match, which signals callers
        // that no sync is needed.
        if(this.lineLong == lineLong
            && this.lineWide == lineWide
            && this.centerInterval == centerInterval ) return false

        this.lineLong = lineLong
        this.lineWide = lineWide
        this.centerInterval = centerInterval
        return true
    }

    @SideOnly(Side.CLIENT)
    override fun getRenderBoundingBox(): AxisAlignedBB? {
        // Extends 1.5 times the preset length in both horizontal directions and 0.2 upward; a
        // length of 40 would give a box reaching 60 blocks out each way.
        return AxisAlignedBB(
            field_174879_c.func_177958_n()-lineLong.long*1.5, field_174879_c.func_177956_o().toDouble(), field_174879_c.func_177952_p()-lineLong.long*1.5,
            field_174879_c.func_177958_n()+lineLong.long*1.5, field_174879_c.func_177956_o()+0.2, field_174879_c.func_177952_p()+lineLong.long*1.5
        )
    }

    override fun func_145839_a(nbt: NBTTagCompound) {
        super.func_145839_a(nbt)
        // The preset is stored as its integer type and turned back into a preset through
        // getFromType; these keys must match those written in func_189515_b.
        lineLong = EnumRunwayAimingPointMarkingsLong.getFromType(nbt.func_74762_e("lineLong"))
        lineWide = nbt.func_74760_g("lineWide")
        centerInterval = nbt.func_74760_g("centerInterval")
    }

    override fun func_189515_b(nbt: NBTTagCompound) : NBTTagCompound {
        // The base class writes its own fields first, then this tile's three values are added to
        // the same compound.
        super.func_189515_b(nbt)
        nbt.func_74768_a("lineLong", lineLong.type)
        nbt.func_74776_a("lineWide", lineWide)
        nbt.func_74776_a("centerInterval", centerInterval)
        return nbt
    }
}
