/* Stand-in for the game's set of states of a block: the block's properties and its default state. */
package net.minecraft.block.state;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/**
 * States here are rebuilt on each call, while the game builds every state once and hands out the
 * same objects, so two states here match only by equals, never by ==.
 */
public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties;

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        this.properties = Arrays.asList(properties);
    }

    public IBlockState func_177621_b() {
        Map<IProperty<?>, Comparable<?>> values = new HashMap<>();
        for (IProperty<?> p : properties) values.put(p, p.func_177700_c().iterator().next());
        return new StateImplementation(block, values);
    }

    /** A block with property values; states are values (equal when block and values are equal). */
    public static class StateImplementation implements IBlockState {
        private final Block block;
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Block block, Map<IProperty<?>, Comparable<?>> values) { this.block = block; this.values = values; }

        @Override
        public Block func_177230_c() { return block; }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("no property " + property.func_177701_a() + " in " + block);
            return (T) values.get(property);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property) || !property.func_177700_c().contains(value))
                throw new IllegalArgumentException("cannot set " + property.func_177701_a() + " to " + value + " in " + block);
            // Each change makes a new object, while the game returns a state it built in advance.
            Map<IProperty<?>, Comparable<?>> copy = new HashMap<>(values);
            copy.put(property, value);
            return new StateImplementation(block, copy);
        }

        @Override
        public net.minecraft.util.math.AxisAlignedBB func_185890_d(net.minecraft.world.IBlockAccess world, net.minecraft.util.math.BlockPos pos) {
            return block.func_180646_a(this, world, pos);
        }

        @Override
        public int func_185906_d() { return block.func_149750_m(this); }

        @Override
        public boolean equals(Object o) {
            return o instanceof StateImplementation && ((StateImplementation) o).block == block && ((StateImplementation) o).values.equals(values);
        }

        @Override
        public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }

        @Override
        public String toString() { return block.getRegistryName() + "" + values; }
    }
}
