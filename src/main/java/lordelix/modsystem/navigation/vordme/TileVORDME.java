/*
 * Holds one beacon's name and frequency and keeps the frequency manager's registry in step with
 * them. setDatas compares incoming values with the stored ones. On a frequency change it releases
 * the old frequency before switching. If anything changed, it registers a fresh NavRadioData built
 * from the name, block coordinates and frequency, then calls the dirty/update override. Saving
 * writes the name and frequency ID, and loading reads them back and registers them again, so a
 * loaded beacon is known to the manager without any call to setDatas.
 */
package lordelix.modsystem.navigation.vordme;

import lordelix.modcore.normal.TileNormal;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.frequency.IFrequencyContainer;
import lordelix.modsystem.navigation.ils.NavFreqManager;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;

public class TileVORDME extends TileNormal implements IFrequencyContainer {

	private String vordmeName = "";
	/**
	 * Every new beacon starts on frequency ID 40 until setDatas or an NBT read replaces it.
	 */
	private FrequencyID freqencyID = new FrequencyID(40);

	public String getVORDMEName() {
		return vordmeName;
	}

	public FrequencyID getFreqencyID() {
		return freqencyID;
	}

	/**
	 * Returns true only when the name or the frequency ID differs from the stored one; identical
	 * input leaves the tile, the registry and the dirty state untouched.
	 */
	public boolean setDatas(String vordmeName, FrequencyID freqencyID, Side runSide) {

		boolean isChanged = false;

		if (!this.vordmeName.equals(vordmeName)) {
			this.vordmeName = vordmeName;
			isChanged = true;
		}

		// Frequencies are compared by their ID value, not by object identity. The release must run
		// before the field is overwritten, because NavFreqUnUse reads the current freqencyID.
		if (this.freqencyID.ID != freqencyID.ID) {
			NavFreqUnUse(runSide);

			this.freqencyID = freqencyID;
			isChanged = true;
		}

		if (isChanged) {

			// register userdata

			NavFreqManager.Companion.setUserData(this.field_174879_c,
					new NavRadioData(
							this.vordmeName,
							this.field_174879_c.func_177958_n(),
							this.field_174879_c.func_177956_o(),
							this.field_174879_c.func_177952_p(),
							this.freqencyID), runSide);

			// Runs only on a real change, so reopening and closing the screen without edits does
			// not trigger a save or a re-render.
			this.func_70296_d();
		}
		return isChanged;
	}

	public void NavFreqUnUse() {
		// Picks CLIENT when the world's field_72995_K flag is set and SERVER otherwise, so callers
		// need not pass a side.
		NavFreqUnUse(this.field_145850_b.field_72995_K ? Side.CLIENT : Side.SERVER);
	}

	public void NavFreqUnUse(Side runSide) {
		NavFreqManager.Companion.unUse(this.freqencyID, this.field_174879_c, runSide);
	}

	@Override
	public void func_70296_d() {
		super.func_70296_d();
		// After the superclass handling, asks the world to refresh the block range that starts and
		// ends at this tile's position, which is this single block.
		this.field_145850_b.func_175704_b(field_174879_c, this.field_174879_c);
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbtTag) {

		super.func_189515_b(nbtTag);

		nbtTag.func_74778_a("vordmeName", this.vordmeName);
		nbtTag.func_74768_a("frequencyID", this.freqencyID.ID);

		return nbtTag;

	}

	@Override
	public void func_145839_a(NBTTagCompound nbtTag) {

		super.func_145839_a(nbtTag);

		this.vordmeName = nbtTag.func_74779_i("vordmeName");
		// The frequency ID is rebuilt from the stored int. Registration then falls back to SERVER
		// when the tile has no world yet.
		this.freqencyID = new FrequencyID(nbtTag.func_74762_e("frequencyID"));

		NavFreqManager.Companion.setUserData(this.field_174879_c,
				new NavRadioData(
						this.vordmeName,
						this.field_174879_c.func_177958_n(),
						this.field_174879_c.func_177956_o(),
						this.field_174879_c.func_177952_p(),
						this.freqencyID), (this.field_145850_b != null && this.field_145850_b.field_72995_K) ? Side.CLIENT : Side.SERVER);

	}

}
