/* Stand-in for the game's synced values of an entity: values by key, and which changed since the last sync. */
package net.minecraft.network.datasync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static int nextId;
    private final Map<Integer, DataEntry<?>> entries = new HashMap<>();
    private boolean dirty;

    public EntityDataManager(Entity entity) { }

    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> owner, DataSerializer<T> serializer) {
        return new DataParameter<>(nextId++, serializer);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (entries.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        entries.put(key.func_187155_a(), new DataEntry<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataEntry<T> entry(DataParameter<T> key) {
        DataEntry<T> e = (DataEntry<T>) entries.get(key.func_187155_a());
        if (e == null) throw new NullPointerException("Unregistered data key " + key.func_187155_a());
        return e;
    }

    public <T> T func_187225_a(DataParameter<T> key) { return entry(key).value; }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        DataEntry<T> e = entry(key);
        if (value.equals(e.value)) return;
        e.value = value;
        e.dirty = true;
        dirty = true;
    }

    public boolean func_187223_a() { return dirty; }

    /** The changed entries (then none is changed), as the tracker sends them. */
    public List<DataEntry<?>> func_187221_b() {
        List<DataEntry<?>> out = new ArrayList<>();
        for (DataEntry<?> e : entries.values()) {
            if (e.dirty) out.add(new DataEntry<>(e));
            e.dirty = false;
        }
        dirty = false;
        return out;
    }

    /** All entries, as sent when an entity appears on a client. */
    public List<DataEntry<?>> func_187231_c() {
        List<DataEntry<?>> out = new ArrayList<>();
        for (DataEntry<?> e : entries.values()) out.add(new DataEntry<>(e));
        return out;
    }

    /** Takes the values sent (the receiving side's copy). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_187218_a(List<DataEntry<?>> sent) {
        for (DataEntry<?> s : sent) {
            DataEntry e = entries.get(s.key.func_187155_a());
            if (e != null) e.value = s.value;
        }
    }

    /** One value and whether it changed. */
    public static class DataEntry<T> {
        private final DataParameter<T> key;
        private T value;
        private boolean dirty;

        DataEntry(DataParameter<T> key, T value) { this.key = key; this.value = value; }
        DataEntry(DataEntry<T> e) { this(e.key, e.value); }

    }
}
