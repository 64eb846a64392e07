package lordelix.LandingPoint;

import lordelix.CommonVer.EnumRunwaySide;
import lordelix.Navigation.ILS.ILSData;
import lordelix.Navigation.ILS.ILSFreqManager;
import lordelix.util.FrequencyList;
import lordelix.util.TileNormal;
import lordelix.util.Util;
import lordelix.util.Vec3I;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Landing point tile that registers its position under its ILS frequency in ILSFreqManager, keyed
 * by block position.
 */
public class TileLandingPoint extends TileNormal {

	private String airportName = "";
	private int runwayNumber = 0;
	private EnumRunwaySide runwaySide = EnumRunwaySide.NON;
	private FrequencyList.ILSFreqID ilsFreqID = new FrequencyList.ILSFreqID(0);

	public String getAirportName() {
		return airportName;
	}
	public int getRunwayNumber() {
		return this.runwayNumber;
	}
	public EnumRunwaySide getRunwaySide() {
		return this.runwaySide;
	}
	public FrequencyList.ILSFreqID getILSFreqID(){
		return this.ilsFreqID;
	}

	public boolean setDatas(String airportName, int runwayNumber, EnumRunwaySide side, FrequencyList.ILSFreqID ilsFreqID, Side runSide){
		boolean isChanged = false;
		if(!this.airportName.equals(airportName)){
			this.airportName = airportName;
			isChanged = true;
		}
		if(this.runwayNumber != runwayNumber){
			this.runwayNumber = Util.floor36(runwayNumber);
			isChanged = true;
		}
		if(this.runwaySide != side) {
			this.runwaySide = side;
			isChanged = true;
		}
		// This compares references, not IDs, so passing a new ILSFreqID object with the same ID
		// still counts as a change.
		if(this.ilsFreqID != ilsFreqID) {
			// Unregister from the old frequency before replacing it, otherwise this position would
			// stay listed under the old frequency too.
			ILSFreqUnUse(runSide);
			this.ilsFreqID = ilsFreqID;
			isChanged = true;
		}
		if(isChanged){
			// Re-registers on any change, not only a frequency change, so the stored angle follows
			// the runway number. For example, runway 27 gives 270 degrees.
			ILSFreqManager.setUserData(ilsFreqID, new Vec3I(field_145851_c, field_145848_d, field_145849_e),
					new ILSData(field_145851_c, field_145848_d, field_145849_e, this.runwayNumber * 10, ""),
					runSide);

			func_70296_d();
		}
		return isChanged;
	}

	public void ILSFreqUnUse() {
		// Chooses the client or server map from the world's own side flag.
		ILSFreqUnUse(field_145850_b.field_72995_K ? Side.CLIENT : Side.SERVER);
	}

	public void ILSFreqUnUse(Side runSide) {
		ILSFreqManager.unUse(this.ilsFreqID, new Vec3I(field_145851_c, field_145848_d, field_145849_e), runSide);
	}

	@Override
	public void func_70296_d() {
		super.func_70296_d();
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}

	@Override
	public void func_145841_b(NBTTagCompound nbtTag) {
		super.func_145841_b(nbtTag);
		nbtTag.func_74778_a("airportName", airportName);
		nbtTag.func_74768_a("runwayNumber", this.runwayNumber);
		nbtTag.func_74768_a("runwaySide", this.runwaySide.ID);
		nbtTag.func_74768_a("frequencyID", this.ilsFreqID.ID);

	}
	@Override
	public void func_145839_a(NBTTagCompound nbtTag) {
		super.func_145839_a(nbtTag);
		this.airportName = nbtTag.func_74779_i("airportName");
		// Loaded numbers go through floor36 just like values set through setDatas.
		this.runwayNumber = Util.floor36(nbtTag.func_74762_e("runwayNumber"));
		this.runwaySide = EnumRunwaySide.getEnum(nbtTag.func_74762_e("runwaySide"));
		this.ilsFreqID = new FrequencyList.ILSFreqID(nbtTag.func_74762_e("frequencyID"));

		// Reading from NBT rebuilds the frequency map entry. The world may still be null here, and
		// then the SERVER map is used.
		ILSFreqManager.setUserData(this.ilsFreqID, new Vec3I(field_145851_c, field_145848_d, field_145849_e),
				new ILSData(field_145851_c, field_145848_d, field_145849_e, this.runwayNumber * 10, ""),
				field_145850_b != null && field_145850_b.field_72995_K ? Side.CLIENT : Side.SERVER);
	}
}
