/* Stand-in for FML's ByteBuf helpers: strings and NBT compounds in a message's bytes. */
package net.minecraftforge.fml.common.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
    public static void writeUTF8String(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The length goes as a 4-byte int; FML writes it as a VarInt, so these bytes differ from
        // FML's.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf buf) {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void writeTag(ByteBuf buf, NBTTagCompound tag) {
        buf.writeBoolean(tag != null);
        try {
            if (tag != null) tag.func_74734_a(new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static NBTTagCompound readTag(ByteBuf buf) {
        try {
            return buf.readBoolean() ? NBTTagCompound.read(new ByteBufInputStream(buf)) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
