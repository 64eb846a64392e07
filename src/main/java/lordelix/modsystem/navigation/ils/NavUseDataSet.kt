package lordelix.modsystem.navigation.ils

import lordelix.util.Vec3D

open class NavUseDataSet (
    val pos: Vec3D,
    val angDeg: Double,
    val diffPosYaw: Double,
    val diffYaw: Double
){
    /**
     * Always returns false here; an open subclass may override it to report that its data is ILS
     * data.
     */
    open fun isILSData(): Boolean {
        return false
    }
}
