/* Stand-in for the game's list that refuses null entries (creative tab contents): only the members the mod calls. */
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();

    public static <E> NonNullList<E> func_191196_a() { return new NonNullList<>(); }

    @Override
    public E get(int index) { return list.get(index); }

    @Override
    public void add(int index, E element) { list.add(index, Objects.requireNonNull(element)); }

    @Override
    public int size() { return list.size(); }
}
