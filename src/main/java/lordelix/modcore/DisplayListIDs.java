/*
 * Holds one GL display list id per model part as a public static int, each starting at -1, and
 * IDInit puts every such field back to -1 by reflection so all lists get built again.
 */
package lordelix.modcore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * GL display list ids; -1 marks a list not built yet.
 */
public class DisplayListIDs {
	/**
	 * A new list id only needs to be declared here as a public static non-final int; IDInit finds
	 * it by reflection with no extra code.
	 */
	public static int ASDEBody = -1;
	public static int AerodromeBody = -1;
	public static int AerodromeLightOFF = -1;
	public static int AerodromeLightON = -1;
	public static int ApproachLightBody = -1;
	public static int ApronLightingBody = -1;
	public static int ApronLightingRamp = -1;
	public static int CenterLineBody = -1;
	public static int CenterLineLightLEDOFF = -1;
	public static int CenterLineLightLEDON = -1;
	public static int EdgeBody = -1;
	public static int EdgeLightOFF = -1;
	public static int EdgeLightON = -1;
	public static int GlideSlopeBody = -1;
	public static int LocalizerBody = -1;
	public static int ObstacleBody = -1;
	public static int ObstacleLightOFF = -1;
	public static int PAPIBody = -1;
	public static int PAPILight = -1;
	public static int PBBBridgeCenter = -1;
	public static int PBBBridgeCenterLong = -1;
	public static int PBBBridgeFooter = -1;
	public static int PBBBridgeFooterLong = -1;
	public static int PBBBridgeHead = -1;
	public static int PBBBridgeHeadLong = -1;
	public static int PBBFooterPanel = -1;
	public static int PBBFooterRoatebody = -1;
	public static int PBBFooterbody = -1;
	public static int PBBHeadPanel = -1;
	public static int PBBHeadbody = -1;
	public static int PBBLegWheel = -1;
	public static int PBBLegYaw = -1;
	public static int PBBLegbody = -1;
	public static int REDLON = -1;
	public static int TouchdownZone = -1;
	public static int VORDME = -1;

	/**
	 * Marks every list as not built, so each is compiled again on its next use.
	 */
	public static void IDInit() {
		// getFields yields public fields only, so a private or package-level id would be left out
		// of the reset.
		for (Field field : DisplayListIDs.class.getFields()) {
			if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
				try {
					// The null receiver is allowed because the field is static; a final field here
					// would make setInt throw IllegalAccessException, which the catch below wraps.
					field.setInt(null, -1);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
