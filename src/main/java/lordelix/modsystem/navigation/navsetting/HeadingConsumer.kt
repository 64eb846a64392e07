/*
 * Steps the shared ready heading by a signed amount, passes it through floor360, and copies the
 * result to the active heading.
 */
package lordelix.modsystem.navigation.navsetting

import lordelix.util.MathHelperAirPort
import lordelix.modsystem.navigation.autopilot.AutopilotSettingCli
import lordelix.util.Consumer

class HeadingConsumer() : Consumer(){


    public override fun accept(step: Int) {
        AutopilotSettingCli.headingReady = AutopilotSettingCli.headingReady + step;
        AutopilotSettingCli.headingReady = MathHelperAirPort.floor360(AutopilotSettingCli.headingReady);
        // The active heading takes the new value at once, so both match after each step.
        AutopilotSettingCli.headingActive = AutopilotSettingCli.headingReady;

    }


}
