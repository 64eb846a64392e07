/*
 * Stores a guide panel's text and colour set on the angle-lit base tile. The colour is persisted
 * as its mode number. setDatas is the change-detecting setter that the GUI relies on to decide
 * whether to sync.
 */
package lordelix.blocks.facility.guidepanel;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TileGuidePanel extends TileAngleLightNormal
{
    String text = "18R";
    EnumColorSet color = EnumColorSet.Red_White;

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        // Only this setter trims; setDatas stores the text as given.
        this.text = text.trim();
    }

    public EnumColorSet getColor()
    {
        return color;
    }

    public void setColor(EnumColorSet color)
    {
        this.color = color;
    }

    public boolean setDatas(String text, EnumColorSet color)
    {
        boolean isChange = false;
        // Returns true when either the text or the colour differs.
        if (!this.text.equals(text) || this.color != color)
        {
            this.text = text;
            this.color = color;
            isChange = true;
        }

        return isChange;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB getRenderBoundingBox()
    {
        // A 3 by 2.5 by 3 box around the block, offset to the tile position, so the panel is not
        // culled early.
        return new AxisAlignedBB(-1, 0, -1, 2, 2.5, 2).func_186670_a(field_174879_c);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt)
    {
        super.func_189515_b(nbt);
        nbt.func_74778_a("text", text);
        nbt.func_74768_a("color", color.mode);
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);
        text = nbt.func_74779_i("text");
        color = EnumColorSet.getFromMode(nbt.func_74762_e("color"));
    }

}
