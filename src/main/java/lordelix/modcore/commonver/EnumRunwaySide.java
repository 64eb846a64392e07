package lordelix.modcore.commonver;

/**
 * The runway letter: none, left, left-centre, centre, centre-right, right.
 */
public enum EnumRunwaySide {
	NON(0),
	L(1),
	LC(2),
	C(3),
	CR(4),
	R(5);

	public final int ID;

	EnumRunwaySide(int id) {
		this.ID = id;
	}

	/**
	 * @return the side with this id, or NON
	 */
	public static EnumRunwaySide getEnum(int id) {
		for (EnumRunwaySide side : values()) {
			if (side.ID == id) return side;
		}
		return NON;
	}
}
