/*
 * Runway center line light tile that adds one boolean lighting-mode flag to its angle-light base,
 * exposed through ILightModeInvert and saved in NBT.
 */
package lordelix.blocks.light.runwaycenterlinelight;

import lordelix.modcore.normal.ILightModeInvert;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.nbt.NBTTagCompound;

public class TileRunwayCenterLineLight extends TileAngleLightNormal implements ILightModeInvert {

    private boolean lightModeNormal = true;

    public TileRunwayCenterLineLight() {
        super();
    }

    public boolean getLightModeNormal() {
        return this.lightModeNormal;
    }

    @Override
    public boolean getInvert() {
        return this.lightModeNormal;
    }

    @Override
    public void setInvert(boolean invert) {
        // The value is stored as given, so getInvert and getLightModeNormal always return the same
        // flag.
        this.lightModeNormal = invert;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74757_a("lightNormal", this.lightModeNormal);
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // A tag with no "lightNormal" key reads as false, not the field's default of true.
        this.lightModeNormal = nbt.func_74767_n("lightNormal");
    }
}
