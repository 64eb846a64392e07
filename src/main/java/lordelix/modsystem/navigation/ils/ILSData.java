/*
 * Adds an approach heading, in degrees and as radians, to NavRadioData, and fixes the radio wide
 * range at 0.35 rad.
 */
package lordelix.modsystem.navigation.ils;

import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.frequency.FrequencyID;

/**
 * NavRadioDataに角度情報を追加する
 */
public class ILSData extends NavRadioData {
    public final double AngDeg;
    public final double AngRad;

    /**
     * Uses new FrequencyID(0) as the default frequency.
     */
    public ILSData(double x, double y, double z, double angDeg, String info) {
        this(x, y, z, angDeg, info, new FrequencyID(0));
    }

    public ILSData(double x, double y, double z, double angDeg, String info, FrequencyID frequencyID) {
        super(x, y, z, info, frequencyID);
        this.AngDeg = angDeg;
        this.AngRad = Math.toRadians(AngDeg);

        // 0.35 rad is about 20 degrees, the same as CommandILSManager.ilsWideAngRad.
        this.setRadioWideRangeRad(0.35D);
    }
}
