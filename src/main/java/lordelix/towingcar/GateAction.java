/*
 * Lists the gate actions, each with a fixed number id; getModeFromNum maps an id back, and any
 * unknown id gives NON.
 */
package lordelix.towingcar;

/**ゲートへの操作**/
public enum GateAction {
	NON(0), GateOpen(1), PickUp(2), Release(3), GateClose(4);

	public final int modeID;

	GateAction(int modeID) {
		this.modeID = modeID;
	}

	public static GateAction getModeFromNum(int num) {
		for (GateAction action : values()) {
			if (action.modeID == num) return action;
		}
		return NON;
	}
}
