/* Stand-in for FML's client registry: tile entity renderers and key bindings, kept for the host and tests. */
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry {
    public static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>> RENDERERS = new HashMap<>();
    public static final List<KeyBinding> KEY_BINDINGS = new ArrayList<>();

    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> tileClass, TileEntitySpecialRenderer<? super T> renderer) {
        RENDERERS.put(tileClass, renderer);
    }

    public static void registerKeyBinding(KeyBinding key) { KEY_BINDINGS.add(key); }

    /** The renderer bound to the tile's class (or a superclass), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends TileEntity> TileEntitySpecialRenderer<T> rendererFor(T tile) {
        for (Class<?> c = tile.getClass(); c != TileEntity.class; c = c.getSuperclass()) {
            TileEntitySpecialRenderer<?> r = RENDERERS.get(c);
            if (r != null) return (TileEntitySpecialRenderer<T>) r;
        }
        return null;
    }
}
