/*
 * Names the int values EntityTowingCar syncs, each with its own DataParameter;
 * TowingDataFlagMessage sends a flag by its ordinal, so the order of the constants matters.
 */
package lordelix.towingcar;

import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;

/**EntityTowingCarの同期データ**/
public enum TowingDataFlag {
	GuiOpen, GateAction, Brake, Dismount, GateMode;

	public final DataParameter<Integer> dataParam = EntityDataManager.func_187226_a(EntityTowingCar.class, DataSerializers.field_187192_b);
}
