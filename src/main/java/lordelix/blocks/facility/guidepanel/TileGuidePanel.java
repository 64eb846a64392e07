package lordelix.blocks.markings.guidepanel;

import lordelix.modcore.normal.TileAngleLightNormal;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;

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
        // Writes both fields only when either differs, and the return value tells the caller
        // whether a sync is needed.
        if (!this.text.equals(text) || this.color != color)
        {
            // Unlike setText, this stores the text untrimmed.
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
        // Enlarges the render box to three by two and a half by three blocks around the tile, so
        // the panel is not culled while it overhangs its block.
        return AxisAlignedBB.func_72330_a(field_145851_c - 1, field_145848_d, field_145849_e - 1, field_145851_c + 2, field_145848_d + 2.5, field_145849_e + 2);
    }

    @Override
    public void func_145841_b(NBTTagCompound p_145841_1_)
    {
        super.func_145841_b(p_145841_1_);
        p_145841_1_.func_74778_a("text", text);
        p_145841_1_.func_74768_a("color", color.mode);

    }

    @Override
    public void func_145839_a(NBTTagCompound p_145839_1_)
    {
        super.func_145839_a(p_145839_1_);
        text = p_145839_1_.func_74779_i("text");
        // The colour is saved as its mode int and rebuilt from it on load.
        color = EnumColorSet.getFromMode(p_145839_1_.func_74762_e("color"));
    }

}
