/*
 * Taxiway center line light tile that adds one boolean lighting-mode flag to its angle-light base,
 * exposed through ILightModeInvert and saved in NBT under "lightNormal".
 */
package lordelix.blocks.light.taxiwaycenterlinelight;

import lordelix.modcore.normal.ILightModeInvert;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.nbt.NBTTagCompound;

import org.jetbrains.annotations.NotNull;

/**
 * TaxiwayCenterLineLight: タイルエンティティクラス.
 */
public class TileTaxiwayCenterLineLight extends TileAngleLightNormal implements ILightModeInvert {

    private boolean lightModeNormal = true;

    public TileTaxiwayCenterLineLight() {
        super();
    }

    //------------------------------------------------------------------------------
    // アクセサ

    public boolean getLightModeNormal() {
        return this.lightModeNormal;
    }

    @Override
    public boolean getInvert() {
        return this.lightModeNormal;
    }

    @Override
    public void setInvert(boolean invert) {
        // The argument is stored as is, so getInvert returns the same flag as getLightModeNormal.
        this.lightModeNormal = invert;
    }

    //------------------------------------------------------------------------------
    // NBT 保存処理

    @Override
    @NotNull
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // The base class's data goes into the same compound first, and the flag is added after it
        // before that compound is returned.
        super.func_189515_b(nbt);
        nbt.func_74757_a("lightNormal", this.lightModeNormal);
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // A missing key reads as false, not the default true.
        this.lightModeNormal = nbt.func_74767_n("lightNormal");
    }
}
