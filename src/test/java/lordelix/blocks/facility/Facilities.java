/*
 * Test helpers that let a test act as the user on the mod's screens and renderers through
 * reflection. `click` finds a button by id in the screen's `field_146292_n` list and calls the
 * screen's `func_73864_a` with a point inside that button. `type` sends each character to
 * `func_73869_a` with a key code. `get`, `set` and the private `call` look fields and methods up
 * from the object's class through its superclasses, so members declared in a parent screen or
 * model can be reached. `part` builds a logging `IModelCustom`, and `draw` runs the renderer for a
 * tile, so a test can see which parts were drawn and in what order.
 */
package lordelix.blocks.facility;

import lordelix.ForgeModelLoader.IModelCustom;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.client.registry.ClientRegistry;

/** The user's hands on screens and drawn parts of the facilities in the started mod. */
public final class Facilities {
    public static void draw(TileEntity tile) {
        // Renders the tile through the renderer `ClientRegistry.rendererFor` returns, with zero
        // offsets and fixed remaining arguments.
        ClientRegistry.rendererFor(tile).func_192841_a(tile, 0, 0, 0, 0, 0, 1);
    }

    /** The user clicks the button with this id. */
    public static void click(GuiScreen screen, int id) throws Exception {
        // The loop runs over a copy, so a click handler that changes the screen's button list
        // cannot disturb the iteration.
        for (GuiButton b : new ArrayList<>(Facilities.<List<GuiButton>>get(screen, "field_146292_n"))) {
            if (b.field_146127_k == id) {
                // The point is one past `field_146128_h` and `field_146129_i`, so it falls inside
                // the button. The last argument is 0. Only the first button with a matching id is
                // clicked.
                call(screen, "func_73864_a", new Class<?>[]{int.class, int.class, int.class}, b.field_146128_h + 1, b.field_146129_i + 1, 0);
                return;
            }
        }
        // A missing id fails the test at once, instead of letting it go on with a screen that was
        // never touched.
        throw new AssertionError("no button " + id);
    }

    /** The user types these characters; '\n' is Enter. */
    public static void type(GuiScreen screen, String keys) throws Exception {
        for (char c : keys.toCharArray()) {
            // `'\n'` is sent as 28, `'-'` and `'.'` get their own codes, and every other character
            // goes with code 2. A screen that reads the character itself still sees letters and
            // digits unchanged.
            int code = c == '\n' ? 28 : c == '-' ? 0xc : c == '.' ? 0x53 : 2;
            call(screen, "func_73869_a", new Class<?>[]{char.class, int.class}, c, code);
        }
    }

    /** A part that notes its drawing in log. */
    public static IModelCustom part(List<String> log, String name) {
        // `renderAll` logs the bare name, while `renderOnly` and `renderPart` log `name:part`, so
        // a log entry shows which of the three calls the model used.
        return new IModelCustom() {
            public void renderAll() { log.add(name); }
            public void renderOnly(String... groupNames) { log.add(name + ":" + String.join(",", groupNames)); }
            public void renderPart(String partName) { log.add(name + ":" + partName); }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) throws Exception {
        // The cast is unchecked, so a wrong target type only fails where the caller assigns the
        // result.
        return (T) field(o.getClass(), name).get(o);
    }

    public static void set(Object o, String name, Object value) throws Exception {
        field(o.getClass(), name).set(o, value);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        // The first class that declares the name wins, so a field in a subclass hides a same-named
        // one in a superclass.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void call(Object o, String name, Class<?>[] types, Object... args) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                // Matching needs the exact parameter types. An exception thrown by the invoked
                // method comes back wrapped in `InvocationTargetException` from `Method.invoke`.
                m.invoke(o, args);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
