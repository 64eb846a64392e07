package lordelix.Navigation.Navsetting

import lordelix.MathHelperAirPort
import lordelix.Navigation.Autopilot.AutopilotSettingCli
import lordelix.util.Consumer

class HeadingConsumer() : Consumer(){


    public override fun accept(integer: Int) {
        // The int is a signed step added to the current heading.
        AutopilotSettingCli.headingReady = AutopilotSettingCli.headingReady + integer;
        AutopilotSettingCli.headingReady = MathHelperAirPort.floor360(AutopilotSettingCli.headingReady);
        // Active heading takes the wrapped ready value at once.
        AutopilotSettingCli.headingActive = AutopilotSettingCli.headingReady;

    }


}
