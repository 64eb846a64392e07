/* Stand-in for the game's kinds of synced entity values: only the members the mod calls. */
package net.minecraft.network.datasync;

public class DataSerializers {
    public static final DataSerializer<Integer> field_187192_b = new DataSerializer<Integer>() { };
}
