package lordelix.towingcar;

import java.util.HashSet;
import java.util.Set;

/**牽引車の設定 (/towingcar で変更)**/
public class TowingCarSetting {
	/**PickUp対象を探す範囲**/
	public static double SearchRange = 2.0D;
	/**牽引した機体のホイールベース**/
	public static double WheelBase = 5.0D;
	/**PickUpしないEntity名**/
	public static Set<String> pickUpIgnore = new HashSet<String>();
}
