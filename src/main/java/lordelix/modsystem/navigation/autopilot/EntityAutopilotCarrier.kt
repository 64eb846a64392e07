package lordelix.modsystem.navigation.autopilot

import net.minecraft.entity.Entity
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.world.World

/**
 * Invisible entity the aircraft rides while the autopilot is engaged: it moves on its yaw (the
 * active heading) at the aircraft's horizontal speed and takes the aircraft along.
 */
class EntityAutopilotCarrier(world: World) : Entity(world) {
    private var setting: AutopilotSettingEntity? = null
    private var carringEntity: Entity? = null
    private var velHorizontal = 0.0

    constructor(world: World, setting: AutopilotSettingEntity) : this(world) {
        this.setting = setting
        setRotation(setting.headingActive, 0)
    }

    fun setCarringEntity(entity: Entity) {
        carringEntity = entity
    }

    /** Keeps the horizontal speed the aircraft had when the autopilot took over. */
    fun setVelHorizontal(entity: Entity) {
        velHorizontal = Math.sqrt(entity.field_70159_w * entity.field_70159_w + entity.field_70179_y * entity.field_70179_y)
    }

    fun setRotation(yaw: Int, pitch: Int) {
        field_70177_z = yaw.toFloat()
        field_70125_A = pitch.toFloat()
    }

    override fun func_70071_h_() {
        super.func_70071_h_()
        // A disengaged setting no longer holds this carrier.
        if (!field_70170_p.field_72995_K && setting?.carrier !== this) {
            func_70106_y()
            return
        }
        val yawRad = Math.toRadians(field_70177_z.toDouble())
        field_70159_w = -Math.sin(yawRad) * velHorizontal
        field_70179_y = Math.cos(yawRad) * velHorizontal
        func_70107_b(field_70165_t + field_70159_w, field_70163_u, field_70161_v + field_70179_y)
        carringEntity?.func_70107_b(field_70165_t, field_70163_u + 0.05, field_70161_v)
    }

    /** The aircraft rides 0.05 above the carrier, where it was when the carrier was placed under it. */
    override fun func_70042_X(): Double = 0.05

    override fun func_70088_a() {}
    override fun func_70037_a(tag: NBTTagCompound) {}
    override fun func_70014_b(tag: NBTTagCompound) {}
}
