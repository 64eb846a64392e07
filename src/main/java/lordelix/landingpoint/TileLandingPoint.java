/*
 * Holds a landing point's airport name, runway heading and side, glide slope angle and ILS
 * frequency, saves them to NBT and registers the block in NavFreqManager. setDatas applies edits,
 * returns whether anything differed, and on a change re-registers and marks the tile. Reading from
 * NBT registers the block again, so a loaded tile is known to the manager. ILSFreqUnUse drops the
 * entry for the current frequency, so it must run before that field is replaced.
 */
package lordelix.landingpoint;

import lordelix.modcore.commonver.EnumRunwaySide;
import lordelix.modcore.normal.TileNormal;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.frequency.IFrequencyContainer;
import lordelix.modsystem.navigation.ils.ILSData;
import lordelix.modsystem.navigation.ils.NavFreqManager;

import net.minecraftforge.fml.relauncher.Side;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Landing point tile that registers its position under its ILS frequency in NavFreqManager, keyed
 * by block position.
 */
public class TileLandingPoint extends TileNormal implements IFrequencyContainer {

	private String airportName = "";
	private int runwayDegree = 0;
	private EnumRunwaySide runwaySide = EnumRunwaySide.NON;
	private double glideSlopeDegree = 5;
	private FrequencyID ilsFreqID = new FrequencyID(0);

	public String getAirportName() {
		return airportName;
	}
	public int getRunwayDegree() {
		return this.runwayDegree;
	}
	public EnumRunwaySide getRunwaySide() {
		return this.runwaySide;
	}
	public double getGlideSlopeDegree() {
		return this.glideSlopeDegree;
	}
	public FrequencyID getILSFreqID(){
		return this.ilsFreqID;
	}

	public boolean setDatas(String airportName, int runwayDegree, EnumRunwaySide side, double glideSlopeDegree, FrequencyID ilsFreqID, Side runSide){
		boolean isChanged = false;
		if(!this.airportName.equals(airportName)){
			this.airportName = airportName;
			isChanged = true;
		}
		if(this.runwayDegree != runwayDegree){
			this.runwayDegree = runwayDegree;
			isChanged = true;
		}
		if(this.runwaySide != side) {
			this.runwaySide = side;
			isChanged = true;
		}
		// Exact double comparison: any difference, however small, counts as a change.
		if(this.glideSlopeDegree != glideSlopeDegree) {
			this.glideSlopeDegree = glideSlopeDegree;
			isChanged = true;
		}
		// This compares references, not IDs, so passing a new FrequencyID object with the same ID
		// still counts as a change.
		if(this.ilsFreqID != ilsFreqID) {
			// Must run before the assignment below, because unUse looks up the entry under
			// this.ilsFreqID, which still holds the old frequency.
			ILSFreqUnUse(runSide);
			this.ilsFreqID = ilsFreqID;
			isChanged = true;
		}
		// Only the runway heading and the frequency reach the registered ILSData; the airport name
		// and glide slope stay on the tile, and the info text is always empty.
		if(isChanged){
			// Re-registers on any change, not only a frequency change, so the stored angle follows
			// the runway heading.
			NavFreqManager.Companion.setUserData(field_174879_c,
					new ILSData(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p(), this.runwayDegree, "", ilsFreqID),
					runSide);

			func_70296_d();
		}
		return isChanged;
	}

	public void ILSFreqUnUse() {
		// Picks the map side from the world's remote flag, so the caller need not pass a side.
		ILSFreqUnUse(field_145850_b.field_72995_K ? Side.CLIENT : Side.SERVER);
	}

	public void ILSFreqUnUse(Side runSide) {
		NavFreqManager.Companion.unUse(this.ilsFreqID, field_174879_c, runSide);
	}

	@Override
	public void func_70296_d() {
		super.func_70296_d();
		field_145850_b.func_175704_b(field_174879_c, field_174879_c);
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbtTag) {
		super.func_189515_b(nbtTag);
		nbtTag.func_74778_a("airportName", airportName);
		nbtTag.func_74768_a("runwayDegree", this.runwayDegree);
		// The side is stored by its ID and restored through EnumRunwaySide.getEnum on read.
		nbtTag.func_74768_a("runwaySide", this.runwaySide.ID);
		nbtTag.func_74780_a("glideSlopeDegree", this.glideSlopeDegree);
		nbtTag.func_74768_a("frequencyID", this.ilsFreqID.ID);
		return nbtTag;

	}
	@Override
	public void func_145839_a(NBTTagCompound nbtTag) {
		super.func_145839_a(nbtTag);
		this.airportName = nbtTag.func_74779_i("airportName");
		this.runwayDegree = nbtTag.func_74762_e("runwayDegree");
		this.runwaySide = EnumRunwaySide.getEnum(nbtTag.func_74762_e("runwaySide"));
		this.glideSlopeDegree = nbtTag.func_74769_h("glideSlopeDegree");
		// A new FrequencyID object is created on each read, so a later setDatas compares its
		// argument against this instance.
		this.ilsFreqID = new FrequencyID(nbtTag.func_74762_e("frequencyID"));

		// This registration runs while reading, when the world field may still be null; in that
		// case the server map is chosen.
		NavFreqManager.Companion.setUserData(field_174879_c,
				new ILSData(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p(), this.runwayDegree, "", this.ilsFreqID),
				field_145850_b != null && field_145850_b.field_72995_K ? Side.CLIENT : Side.SERVER);
	}
}
