/*
 * Holds the ICAO code an ARTS display shows, and keeps it in the tile's NBT compound under
 * airportICAO.
 */
package lordelix.radar.artsdisplay

import lordelix.modcore.normal.TileNormal
import net.minecraft.nbt.NBTTagCompound

/** ARTS表示器。表示する空港のICAOコードを持つ */
class ArtsDisplayTile : TileNormal() {
    var airportICAO = ""
    /** クライアントでICAOコードが更新された */
    var change = false

    override fun func_145839_a(nbt: NBTTagCompound) {
        super.func_145839_a(nbt)
        airportICAO = nbt.func_74779_i("airportICAO")
    }

    override fun func_189515_b(compound: NBTTagCompound): NBTTagCompound {
        super.func_189515_b(compound)
        // Only the code is stored, not change, so a loaded tile starts with change false.
        compound.func_74778_a("airportICAO", airportICAO)
        return compound
    }
}
