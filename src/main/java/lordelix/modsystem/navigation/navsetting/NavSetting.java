/*
 * Holds the active and standby ILS frequencies as static state that the settings screen swaps and
 * edits.
 */
package lordelix.modsystem.navigation.navsetting;

import lordelix.modsystem.navigation.frequency.FrequencyID;

public class NavSetting {
    public static FrequencyID ilsFreqActiveID = new FrequencyID(0);
    public static FrequencyID ilsFreqStandByID = new FrequencyID(0);
}
