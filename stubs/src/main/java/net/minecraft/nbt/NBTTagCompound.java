/* Stand-in for the game's NBT compound (keeps its values): only the members the mod calls. */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void func_74768_a(String key, int v) { values.put(key, v); }
    public int func_74762_e(String key) { Object v = values.get(key); return v instanceof Number ? ((Number) v).intValue() : 0; }
    public void func_74780_a(String key, double v) { values.put(key, v); }
    public double func_74769_h(String key) { Object v = values.get(key); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
    public void func_74776_a(String key, float v) { values.put(key, v); }
    public float func_74760_g(String key) { Object v = values.get(key); return v instanceof Number ? ((Number) v).floatValue() : 0; }
    public void func_74778_a(String key, String v) { values.put(key, v); }
    public String func_74779_i(String key) { Object v = values.get(key); return v instanceof String ? (String) v : ""; }
    public void func_74757_a(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public boolean func_74767_n(String key) { Object v = values.get(key); return v instanceof Number && ((Number) v).byteValue() != 0; }

    /** Writes the values (the host's own encoding) for ByteBufUtils.writeTag. */
    public void func_74734_a(java.io.DataOutput out) throws java.io.IOException {
        // The game writes each entry as type byte, then name, then payload, and ends the compound
        // with a zero byte; here a leading count and key-first entries are used instead.
        out.writeInt(values.size());
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeUTF(e.getKey());
            Object v = e.getValue();
            if (v instanceof Integer) { out.writeByte(3); out.writeInt((Integer) v); }
            else if (v instanceof Byte) { out.writeByte(1); out.writeByte((Byte) v); }
            else if (v instanceof Long) { out.writeByte(4); out.writeLong((Long) v); }
            else if (v instanceof Float) { out.writeByte(5); out.writeFloat((Float) v); }
            else if (v instanceof Double) { out.writeByte(6); out.writeDouble((Double) v); }
            else if (v instanceof String) { out.writeByte(8); out.writeUTF((String) v); }
            else { out.writeByte(10); ((NBTTagCompound) v).func_74734_a(out); }
        }
    }

    /** Reads what func_74734_a wrote. */
    public static NBTTagCompound read(java.io.DataInput in) throws java.io.IOException {
        NBTTagCompound tag = new NBTTagCompound();
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            byte type = in.readByte();
            tag.values.put(key, type == 3 ? (Object) in.readInt() : type == 1 ? (Object) in.readByte() : type == 4 ? (Object) in.readLong()
                    : type == 5 ? (Object) in.readFloat() : type == 6 ? (Object) in.readDouble() : type == 8 ? in.readUTF() : read(in));
        }
        return tag;
    }

    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        values.forEach((k, v) -> copy.values.put(k, v instanceof NBTTagCompound ? ((NBTTagCompound) v).func_74737_b() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof NBTTagCompound && values.equals(((NBTTagCompound) o).values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    /**
     * Prints the Java map form {key=value}, unlike the game's NBT text form, which uses colons and
     * type suffixes.
     */
    @Override
    public String toString() { return values.toString(); }
}
