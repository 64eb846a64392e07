package lordelix.modsystem.navigation.vordme;

import lordelix.util.Vec3I;

/**
 * A VOR/DME waypoint: frequency ID, name ("[x,y,z]" when placed) and block position.
 */
public class VORData {
	public final int frequencyID;
	public final String name;
	public final Vec3I pos;

	public VORData(int frequencyID, String name, Vec3I pos) {
		this.frequencyID = frequencyID;
		this.name = name;
		this.pos = pos;
	}
}
