package lordelix.Navigation.Navsetting;

import lordelix.util.FrequencyList;

/**
 * Both frequencies are static, so every panel shares them; both start at ID 0.
 */
public class NavSetting {
    public static FrequencyList.ILSFreqID ilsFreqActiveID = new FrequencyList.ILSFreqID(0);
    public static FrequencyList.ILSFreqID ilsFreqStandByID = new FrequencyList.ILSFreqID(0);
}
