/*
 * A NavUseDataSet that also carries the pitch difference to the position, and reports true from
 * isILSData.
 */
package lordelix.modsystem.navigation.ils;

import lordelix.util.Vec3D;

public class ILSUseDataSet extends NavUseDataSet {

    public final double diffPosPitch;

    public ILSUseDataSet(Vec3D pos, double angDeg, double diffPosYaw, double diffPosPitch, double diffYaw) {
        super(pos, angDeg, diffPosYaw, diffYaw);
        this.diffPosPitch = diffPosPitch;
    }

    @Override
    public boolean isILSData() {
        return true;
    }
}
