/*
 * Holds a PAPI light's mode, glide slope angle and wide interval, which are saved to and loaded
 * from NBT. setData and NBT loading keep the radian copy in step with the degree value. The mode's
 * offset is added to that radian angle to give the colour switch angle, and the interval also
 * sizes the render box.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.jetbrains.annotations.NotNull;

public class TilePAPI extends TileAngleLightNormal {
    public PAPIMode mode;
    public float glideSlopeAngDeg = 5.0f;     //度数法
    /**
     * 0.087 is 5 degrees (5 × π / 180 ≈ 0.0873), matching the default degree value above.
     */
    public float glideSlopeAngRad = 0.087F; //ラジアン表記
    public float papiWideInterval = 3.0f;

    public TilePAPI() {
        super();
        // Without a mode argument the tile takes mode R until a saved mode is read.
        this.mode = PAPIMode.R;
    }

    public TilePAPI(PAPIMode mode) {
        super();
        this.mode = mode;
    }

    /**
     * Offsets are in radians; with the default 0.0873, R gives 0.1433 and L gives 0.0313.
     */
    enum PAPIMode {
        Auto(0),
        L(-0.056f),
        LC(-0.028f),
        CR(0.028f),
        R(0.056f);

        private final double colorSwitchAngBase;

        PAPIMode(double ang) {
            this.colorSwitchAngBase = ang;
        }

        public double getColorSwitchAngBase(double glideSlopeAngRad) {
            return glideSlopeAngRad + this.colorSwitchAngBase;
        }
    }

    public boolean setData(float glideSlopeAng, float papiWideInterval) {
        // Uses exact float comparison; it returns false and changes nothing only when both values
        // already match.
        if (glideSlopeAngDeg == glideSlopeAng && this.papiWideInterval == papiWideInterval) return false;
        this.glideSlopeAngDeg = glideSlopeAng;
        this.glideSlopeAngRad = (float) Math.toRadians(glideSlopeAngDeg);
        this.papiWideInterval = papiWideInterval;
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB getRenderBoundingBox() {
        // The box extends papiWideInterval × 2 blocks on each horizontal side and 2 blocks up, so
        // an interval of 3 gives a 12-block square.
        return new AxisAlignedBB(
                func_174877_v().func_177958_n() - papiWideInterval * 2,
                func_174877_v().func_177956_o(),
                func_174877_v().func_177952_p() - papiWideInterval * 2,
                func_174877_v().func_177958_n() + papiWideInterval * 2,
                func_174877_v().func_177956_o() + 2,
                func_174877_v().func_177952_p() + papiWideInterval * 2
        );
    }

    @Override
    public @NotNull NBTTagCompound func_189515_b(@NotNull NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74776_a("glideSlopeAng", this.glideSlopeAngDeg);
        compound.func_74776_a("papiWideInterval", this.papiWideInterval);
        // The mode is saved by ordinal, so reordering the enum constants changes what saved tiles
        // load as.
        compound.func_74768_a("mode", this.mode.ordinal());
        return compound;
    }

    @Override
    public void func_145839_a(@NotNull NBTTagCompound compound) {
        super.func_145839_a(compound);
        // Only degrees are stored, so radians are recomputed here just as setData does.
        this.glideSlopeAngDeg = compound.func_74760_g("glideSlopeAng");
        this.glideSlopeAngRad = (float) Math.toRadians(glideSlopeAngDeg);
        this.papiWideInterval = compound.func_74760_g("papiWideInterval");
        this.mode = PAPIMode.values()[compound.func_74762_e("mode")];
    }
}
