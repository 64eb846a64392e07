package lordelix.Navigation.Navsetting

import lordelix.Navigation.Autopilot.AutopilotSettingCli
import lordelix.Navigation.Autopilot.EnumHedingBank
import lordelix.util.Consumer

class BankModeConsumer() : Consumer(){


    public override fun accept(integer: Int) {
        // The int is a mode code; it replaces the bank mode outright.
        AutopilotSettingCli.bankMode = EnumHedingBank.getFromMode(integer)
    }

}
