/*
 * Lists the gate's states, each with a fixed id; getModeFromNum turns an id back into its state,
 * and an unknown id gives Closed.
 */
package lordelix.towingcar;

/**ゲートの状態**/
public enum GateMode {
	Closed(0), Opening(1), Opened(2), Closing(3), PickUp(4), LiftUp(5), CanRun(6), LiftDown(7);

	public final int modeID;

	GateMode(int modeID) {
		this.modeID = modeID;
	}

	public static GateMode getModeFromNum(int num) {
		for (GateMode mode : values()) {
			if (mode.modeID == num) return mode;
		}
		return Closed;
	}
}
