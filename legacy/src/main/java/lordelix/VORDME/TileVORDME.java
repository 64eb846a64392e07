/*
 * Stores a navigation beacon's name and frequency ID, saves both to NBT and keeps the frequency
 * manager's registration for this block's position matching them. setDatas registers anew after
 * any change, releasing the old frequency first when the ID differs. Loading from NBT always
 * registers, picking the side from the world's flag.
 */
package lordelix.VORDME;

import lordelix.Navigation.Frequency.FrequencyID;
import lordelix.Navigation.Frequency.IFrequencyContainer;
import lordelix.Navigation.ILS.ILSFreqManager;
import lordelix.Navigation.NavRadioData;
import lordelix.Normal.TileNormal;
import lordelix.util.Vec3I;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.nbt.NBTTagCompound;

public class TileVORDME extends TileNormal implements IFrequencyContainer {
    private String vordmeName = "";
    /**
     * Starts as frequency 40 until setDatas or an NBT load replaces it.
     */
    private FrequencyID freqencyID = new FrequencyID(40);

    public String getVORDMEName() {
        return this.vordmeName;
    }

    public FrequencyID getFreqencyID() {
        return this.freqencyID;
    }

    /**
     * Returns true only if the name or the ID differed; runSide is passed on to every manager call
     * made here.
     */
    public boolean setDatas(String vordmeName, FrequencyID freqencyID, Side runSide) {
        boolean isChanged = false;
        if (!this.vordmeName.equals(vordmeName)) {
            this.vordmeName = vordmeName;
            isChanged = true;
        }
        if (this.freqencyID.ID != freqencyID.ID) {
            // Must run before the assignment below, since NavFreqUnUse reads this.freqencyID;
            // afterwards it would release the new ID instead of the old one.
            this.NavFreqUnUse(runSide);
            this.freqencyID = freqencyID;
            isChanged = true;
        }
        if (isChanged) {
            // Runs even when only the name changed, re-registering the current ID with an empty
            // string in NavRadioData.
            ILSFreqManager.Companion.setUserData(this.freqencyID, new Vec3I(this.field_145851_c, this.field_145848_d, this.field_145849_e), new NavRadioData(this.field_145851_c, this.field_145848_d, this.field_145849_e, ""), runSide);
            this.func_70296_d();
        }
        return isChanged;
    }

    public void NavFreqUnUse() {
        // Uses CLIENT when the world flag is true, otherwise SERVER; unlike the NBT load, the
        // world is not null-checked here.
        this.NavFreqUnUse(this.field_145850_b.field_72995_K ? Side.CLIENT : Side.SERVER);
    }

    public void NavFreqUnUse(Side runSide) {
        ILSFreqManager.Companion.unUse(this.freqencyID, new Vec3I(this.field_145851_c, this.field_145848_d, this.field_145849_e), runSide);
    }

    @Override
    public void func_70296_d() {
        super.func_70296_d();
        this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
    }

    @Override
    public void func_145841_b(NBTTagCompound nbtTag) {
        super.func_145841_b(nbtTag);
        nbtTag.func_74778_a("vordmeName", this.vordmeName);
        nbtTag.func_74768_a("frequencyID", this.freqencyID.ID);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbtTag) {
        super.func_145839_a(nbtTag);
        this.vordmeName = nbtTag.func_74779_i("vordmeName");
        this.freqencyID = new FrequencyID(nbtTag.func_74762_e("frequencyID"));
        // The world may still be null at load time; in that case SERVER is used.
        ILSFreqManager.Companion.setUserData(this.freqencyID, new Vec3I(this.field_145851_c, this.field_145848_d, this.field_145849_e), new NavRadioData(this.field_145851_c, this.field_145848_d, this.field_145849_e, ""), this.field_145850_b != null && this.field_145850_b.field_72995_K ? Side.CLIENT : Side.SERVER);
    }
}
