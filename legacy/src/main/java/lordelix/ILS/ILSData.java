/*
 * Immutable record of one named runway centre: its position, its heading in degrees and a free
 * text note, stored as a value in ILSManager.centerList.
 */
package lordelix.ILS;

public class ILSData {
    public final double x;
    public final double y;
    public final double z;
    public final double AngDeg;
    public final String info;

    public ILSData(double x, double y, double z, double AngDeg, String info) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.AngDeg = AngDeg;
        this.info = info;
    }
}
