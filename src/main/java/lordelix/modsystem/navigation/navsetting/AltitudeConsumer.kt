/*
 * Adds a signed step to the shared ready altitude held in AutopilotSettingCli.
 */
package lordelix.modsystem.navigation.navsetting

import lordelix.modsystem.navigation.autopilot.AutopilotSettingCli
import lordelix.util.Consumer

class AltitudeConsumer(): Consumer(){


    public override fun accept(value: Int) {
        AutopilotSettingCli.altitudeReady = AutopilotSettingCli.altitudeReady + value;
        // Negative results clamp to zero, so 50 plus -80 gives 0.
        if (AutopilotSettingCli.altitudeReady < 0){
            AutopilotSettingCli.altitudeReady = 0;
        }

    }

}
