/*
 * Stores a ground sign's text, colour set, size and offsets and saves them in the tile's NBT
 * beside the angle data the base class writes. setDatas replaces all six values together and
 * reports whether any differed, so a caller can skip marking or syncing when nothing changed.
 * Saving and loading use the same six keys, with the colour kept as its mode index.
 */
package lordelix.blocks.facility.gloundsine;

import lordelix.blocks.facility.guidepanel.EnumColorSet;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A ground sign: text on a plate of the colour set, width by height blocks, shifted by the offsets.
 */
public class GroundSineTile extends TileAngleLightNormal {

    String text = "";
    EnumColorSet color = EnumColorSet.Red_White;
    float width = 1;
    float height = 1;
    float widthOffset = 0;
    float heightOffset = 0;

    public String getText() {
        return text;
    }

    public EnumColorSet getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Sets every value and tells whether any of them changed. */
    public boolean setDatas(String text, EnumColorSet color, float width, float height, float widthOffset, float heightOffset) {
        // Floats compare with ==, so a NaN value never equals itself and always counts as a
        // change.
        if (this.text.equals(text) && this.color == color && this.width == width && this.height == height
                && this.widthOffset == widthOffset && this.heightOffset == heightOffset) {
            return false;
        }
        this.text = text;
        this.color = color;
        this.width = width;
        this.height = height;
        this.widthOffset = widthOffset;
        this.heightOffset = heightOffset;
        return true;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        // The base class writes its own fields first, so both sets share one tag.
        super.func_189515_b(tag);
        tag.func_74778_a("text", text);
        tag.func_74768_a("color", color.mode);
        tag.func_74776_a("width", width);
        tag.func_74776_a("height", height);
        tag.func_74776_a("widthOffset", widthOffset);
        tag.func_74776_a("heightOffset", heightOffset);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        text = tag.func_74779_i("text");
        // A tag without these keys reads 0 for each, giving Red_White and a zero size rather than
        // the field defaults of 1; a colour index past the enum's end makes getFromMode throw.
        color = EnumColorSet.getFromMode(tag.func_74762_e("color"));
        width = tag.func_74760_g("width");
        height = tag.func_74760_g("height");
        widthOffset = tag.func_74760_g("widthOffset");
        heightOffset = tag.func_74760_g("heightOffset");
    }
}
