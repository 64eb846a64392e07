/*
 * Ticking tile that lowers a rotation value by 3.6 each tick while the world's sun brightness
 * factor is below 0.5, and resets it to zero otherwise.
 */
package lordelix.blocks.light.aerodromebeacon;

import lordelix.modcore.normal.TileNormal;

import net.minecraft.util.ITickable;

public class TileAerodromeBeacon extends TileNormal implements ITickable {
    double lightAng = 0.0d;

    @Override
    public void func_73660_a() {
        if (this.field_145850_b.getSunBrightnessFactor(1.0f) < 0.5d) {
            // The value is never wrapped, so it keeps falling through a whole night until daylight
            // resets it.
            this.lightAng -= 3.6d;
        } else {
            this.lightAng = 0.0d;
        }
    }

    public double getLightAng() {
        return this.lightAng;
    }
}
