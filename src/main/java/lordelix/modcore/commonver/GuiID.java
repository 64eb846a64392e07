package lordelix.modcore.commonver;

/**
 * The id of each screen opened through the GUI handler.
 */
public enum GuiID {
	TowingCarDriver(0),
	LandingPoint(1),
	NavSetting(2),
	VORDMESetting(3),
	GuidePanel(4),
	ApproachLight(5),
	Localizer(6),
	Arts(7),
	RunwayNumber(8),
	GroundSine(9),
	PAPI(10),
	ObstacleLight(11),
	RunwayDistanceMarker(12);

	private final int id;

	GuiID(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}

	/**
	 * @return the GuiID with this id, or null
	 */
	public static GuiID getById(int id) {
		for (GuiID guiID : values()) {
			if (guiID.id == id) return guiID;
		}
		return null;
	}
}
