/*
 * Holds one radar target's entity ID, label and position. writeData and readData use the same
 * field order: int, UTF string, then three doubles.
 */
package lordelix.radar

import net.minecraft.entity.Entity
import java.io.DataInput
import java.io.DataOutput

/** レーダーに映る1機分の位置 */
data class RadarData(val entityID: Int, val name: String, val x: Double, val y: Double, val z: Double) {

    /**
     * Copies the entity's ID and coordinates as they are at construction.
     */
    constructor(entity: Entity, name: String) :
            this(entity.func_145782_y(), name, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v)

    fun writeData(out: DataOutput) {
        out.writeInt(entityID)
        out.writeUTF(name)
        out.writeDouble(x)
        out.writeDouble(y)
        out.writeDouble(z)
    }

    companion object {
        @JvmStatic
        fun readData(input: DataInput): RadarData =
                RadarData(input.readInt(), input.readUTF(), input.readDouble(), input.readDouble(), input.readDouble())
    }
}
