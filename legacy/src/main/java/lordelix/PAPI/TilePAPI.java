/*
 * Tile entity that records one PAPIMode, which is R unless another is given. Each mode adds its
 * fixed offset to ILSManager.ilsApproachAngRad in getColorSwitchAngBase: L and LC add about −0.056
 * and −0.028, CR and R about +0.028 and +0.056.
 */
package lordelix.PAPI;

import lordelix.Navigation.ILS.ILSManager;
import lordelix.Normal.TileAngleLightNormal;

public class TilePAPI extends TileAngleLightNormal
{
    public PAPIMode mode;

    public TilePAPI()
    {
        this.mode = PAPIMode.R;
    }

    public TilePAPI(PAPIMode mode)
    {
        this.mode = mode;
    }

    enum PAPIMode {
        L(-0.0560000017285347),
        LC(-0.02800000086426735),
        CR(0.02800000086426735),
        R(0.0560000017285347),

        ;

        private final double colorSwitchAngBase;

        PAPIMode(double colorSwitchAngBase) {
            this.colorSwitchAngBase = colorSwitchAngBase;
        }

        /**
         * For example, LC gives ilsApproachAngRad minus about 0.028.
         */
        public double getColorSwitchAngBase() {
            return ILSManager.ilsApproachAngRad + colorSwitchAngBase;
        }
    }
}
