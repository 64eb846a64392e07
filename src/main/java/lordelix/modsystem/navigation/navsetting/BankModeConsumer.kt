/*
 * Replaces the shared autopilot bank mode with the EnumHedingBank entry that getFromMode returns
 * for the given integer.
 */
package lordelix.modsystem.navigation.navsetting

import lordelix.modsystem.navigation.autopilot.AutopilotSettingCli
import lordelix.modsystem.navigation.autopilot.EnumHedingBank
import lordelix.util.Consumer

class BankModeConsumer() : Consumer(){


    public override fun accept(mode: Int) {
        AutopilotSettingCli.bankMode = EnumHedingBank.getFromMode(mode)
    }

}
