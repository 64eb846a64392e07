/*
 * Draws a tile-bound model on the client. render moves the origin to the block, turns it in
 * quarter steps from the tile's meta value, binds a texture and draws the body. It then gathers
 * the player's distance, the sun brightness and a four-way player direction, and hands them to a
 * subclass's renderLight under full white emission before resetting emission. Every outside call
 * goes through a private static helper that, on first use, links a java.lang.invoke.CallSite
 * through method m of class A and stores it in its own slot of Linkage.cells. A failed link is
 * stored in that slot as well, so later calls rethrow the same error instead of retrying.
 */
package lordelix.modcore.normal;

import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

/**
 * Every helper below reaches client-side types such as Minecraft, EntityPlayerSP and
 * FMLClientHandler, and the SideOnly marker ties the class to the client side.
 */
@SideOnly(Side.CLIENT)
public abstract class ModelBaseNormalMetadata extends ModelBaseNormal {

    /**
     * Draws with the tile's origin at x,y,z. All matrix changes sit between one glPushMatrix and
     * the closing glPopMatrix, so the translate and rotate here do not carry over to drawing done
     * after render returns.
     */
    @Override
    public void render(TileEntity tileentity, double x, double y, double z) {
        glPushMatrix();
        {
            // Only x and z get 0.5, which puts the origin at the middle of the block's footprint.
            // The quarter-turn rotation below then spins the model about its own vertical centre
            // line, and y stays at the block's base.
            glTranslated(x + 0.5, y, z + 0.5);

            // Read once and reused for both the rotation and the meta argument of renderLight, so
            // the two always agree.
            int meta = getMeta(tileentity);

             // Turns about the Y axis by -(meta - 2) quarter turns. For example, meta 2 gives 0
             // degrees, 3 gives -90, 4 gives -180, 5 gives -270, and 0 gives +180.
             glRotated(-(meta - 2) * 90, 0.0F, 1.0F, 0.0F);
                 // The texture has to be bound before renderBody draws, because GL draws with
                 // whatever texture is current. The field_71446_o value of the Minecraft instance
                 // is passed where bindTexture takes a TextureManager.
                 bindTexture(getClient(clientHandler()).field_71446_o, textureGray);
                 // The body is drawn under the translated and rotated matrix. Nothing resets the
                 // matrix afterwards, so renderLight draws in the same frame.
                 renderBody(this);


            // Sets front and back emission to opaque white before renderLight runs, so its faces
            // show at full brightness under fixed-function lighting. The body was drawn before
            // this call and is not affected.
            glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION,
                    toFloatBufferFirst(new float[] { 1F, 1F, 1F, 1.0F }));

            // The player comes from the FMLClientHandler instance through slot 13. That slot is
            // separate from slot 8, which serves the texture path, even though both link the same
            // target.
            EntityPlayer player = getClientPlayer(clientHandlerForPlayer());

            // The offsets run from the player's stored position to the tile's position. x and z
            // get 0.5 to match the centred origin, and y has no offset, so the vertical measure is
            // taken from the block's base.
            double dx = tileentity.func_174877_v().func_177958_n() - player.field_70165_t + 0.5;
            double dy = tileentity.func_174877_v().func_177956_o() - player.field_70163_u;
            double dz = tileentity.func_174877_v().func_177952_p() - player.field_70161_v + 0.5;

            // Straight-line distance. For example, dx 3, dy 0 and dz 4 give sqrt(9 + 0 + 16) = 5.
            // The sum of squares is never negative, so sqrt gets a valid input.
            double dist = sqrt(dx * dx + dy * dy + dz * dz);

            World world = getTileWorldForLight(tileentity);

            // Passes 1.0F as the partialTicks argument of getSunBrightnessFactor, so no
            // partial-tick value is blended in.
            float light = getSunBrightness(world, 1.0F);

            // Java % keeps the sign, so player.field_70177_z % 360 lies in (-360, 360). Adding 405
            // gives (45, 765), and dividing by 90 gives (0.5, 8.5). The floor is therefore 0..8
            // and the final % 4 is 0..3, never negative. The extra 45 puts the bucket edges at
            // 45-degree marks: 0 gives 405/90 = 4.5, then 4, then 0; 50 gives 455/90, then 5, then
            // 1; -50 gives 355/90, then 3, then 3.
            int playerAng = floorInt((player.field_70177_z % 360.0F + 405.0F)
                    / 90.0F) % 4;


            // Passes this as the receiver, so the subclass's renderLight gets everything computed
            // above while the matrix is still translated and rotated and emission is still white.
            invokeRenderLight(this, player, tileentity, dist, light, meta, playerAng);

            // Emission goes back to black before the pop, because glPopMatrix restores only the
            // matrix and not material state. Without this step, geometry drawn later would keep
            // glowing.
            glMaterialSecond(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION,
                    toFloatBufferSecond(new float[] { 0.0F, 0.0F, 0.0F, 1.0F }));

        } glPopMatrix();
    }

    /**
     * Subclasses draw the lit part here. It is called only from render, under the tile's matrix
     * and white emission. dist is the distance from player to block centre, light is the sun
     * brightness factor, meta is the value already used for rotation, and playerAng is in 0..3.
     */
    protected abstract void renderLight(
            EntityPlayer player,
                               TileEntity tileentity,
                               double dist,
                               float light,
                               int meta,
                               int playerAng);

    // Lazily bootstrapped call sites, one cell per site
    private static final class Linkage {
        /**
         * There are 22 slots, indexed 0..21, and each private helper owns exactly one. A null slot
         * means that helper has not linked yet. Helpers that reach the same target, such as
         * instance, glMaterial, toFloatBuffer and func_145831_w, still use separate slots and so
         * separate call sites.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(22);
        /**
         * Each stored Linkage holds either the linked result in value or the error linking threw
         * in error. The helpers always pass null for the other one.
         */
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet only writes into an empty slot, so when two threads link the same slot at
         * once, the first write wins. Both then return what the slot holds, so every caller ends
         * up using the same call site or the same error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            // return the value that create successful
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }
        /**
         * A cached failure is rethrown as the same LinkageError object on every later call. A slot
         * that failed once never links again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * args must follow the bootstrap layout: lookup, name, site MethodType, int flag, owner
         * class, target MethodType and target name. The result must be a CallSite whose target
         * type equals args[2], which is the site type.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object obj = bootstrap.invokeWithArguments(args);
                if (!(obj instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                final java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) obj;
                // The helpers call invokeExact with a descriptor built from the site type. This
                // check makes a mismatch fail here, during linking, instead of at the first call.
                if (!callSite.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return obj;
            } catch (java.lang.Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Requires a bootstrap with at least two parameters whose first is MethodHandles.Lookup,
         * and otherwise fails with BootstrapMethodError. The bootstrap result is fed through an
         * identity handle on the class in args[2], so the generic invoke converts or casts it to
         * that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (java.lang.Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Turns a reflective lookup failure into the matching LinkageError. A cause that is
         * already a LinkageError is returned as is. Otherwise the default is
         * IncompatibleClassChangeError, and the later checks replace it by exception type.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause, or the exception itself when it has
            // none. For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError
            // whose cause is that exception.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        /**
         * The unchecked cast to the erased T lets any throwable, checked ones included, leave
         * without being wrapped. It never returns; the RuntimeException return type only lets
         * callers write throw Linkage.pass(...) so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T)e;
        }
    }

    /**
     * Every helper follows the same pattern: read the slot, link and store on first use, then call
     * the call site's target with invokeExact. This one links GL11.glPushMatrix into slot 0.
     */
    private static void glPushMatrix() {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // In every helper, flag 1 goes with a site type equal to the target type, and flag
                // 0 goes with a site type that has an extra leading receiver parameter.
                // bootstrapHandle() is called inside this try, so its cached LinkageError is also
                // stored in this slot.
                linkage = Linkage.keep(0, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidNoArgsType(), 1, GL11.class, voidNoArgsType(), "glPushMatrix"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        // invokeExact requires the call's descriptor to equal the site type exactly. Here that is
        // ()void, matching voidNoArgsType.
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            // Whatever the target throws leaves unchanged through pass, so GL and game exceptions
            // reach render's caller as they were thrown.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle that every other slot uses. If it fails once, every helper
     * that has not linked yet fails with that same error.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Looks up static m on A with bootstrapType. findStatic fails with a
                // ReflectiveOperationException if no method matches, and that case is mapped
                // below.
                linkage = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(com.anatawa12.tools.lib.A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }

    /**
     * The seven parameters match, in order, the seven arguments every helper passes to
     * createCallSite through invokeWithArguments.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, int.class, Class.class, java.lang.invoke.MethodType.class, String.class });
    }

    private static java.lang.invoke.MethodType voidNoArgsType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {});
    }

    private static void glTranslated(double x, double y, double z) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidDDDType(), 1, GL11.class, voidDDDType(), "glTranslated"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(x, y, z);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType voidDDDType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { double.class, double.class, double.class });
    }

    /**
     * Links func_145832_p on TileEntity into slot 3, with the tile as the receiver.
     */
    private static int getMeta(TileEntity tile) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                // Flag 0 is used here: the site takes the tile, while the target is an instance
                // method taking nothing.
                linkage = Linkage.keep(3, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", intWorldIIIType(), 0, TileEntity.class, intIIIType(), "func_145832_p"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (int) cast is needed. Without it, invokeExact would use an Object return and no
            // longer match the (TileEntity)int site type, and the call would fail with
            // WrongMethodTypeException.
            return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(tile);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * This is the site type for getMeta, (TileEntity)int. intIIIType below is the ()int target
     * type.
     */
    private static java.lang.invoke.MethodType intWorldIIIType() {
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] { TileEntity.class });
    }

    private static java.lang.invoke.MethodType intIIIType() {
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] {});
    }

    /**
     * Links func_145831_w on TileEntity into slot 4. getTileWorldForLight links the same target
     * but keeps it in slot 16.
     */
    private static net.minecraft.world.World getTileWorld(net.minecraft.tileentity.TileEntity tile) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", worldFromTileType(), 0, TileEntity.class, worldNoArgsType(), "func_145831_w"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            return (net.minecraft.world.World) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(tile);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType worldFromTileType() {
        return java.lang.invoke.MethodType.methodType(World.class, new Class<?>[] { TileEntity.class });
    }

    private static java.lang.invoke.MethodType worldNoArgsType() {
        return java.lang.invoke.MethodType.methodType(World.class, new Class<?>[] {});
    }

    /**
     * Links GL11.glRotated into slot 5. The angle is in degrees, followed by the axis x, y, z.
     */
    private static void glRotated(double angle, double x, double y, double z) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidDDDDType(), 1, GL11.class, voidDDDDType(), "glRotated"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(angle, x, y, z);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType voidDDDDType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { double.class, double.class, double.class, double.class });
    }

    /**
     * Links func_110577_a on TextureManager into slot 6, with manager as the receiver and location
     * as the only argument.
     */
    private static void bindTexture(net.minecraft.client.renderer.texture.TextureManager manager, net.minecraft.util.ResourceLocation location) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidTextureLocationType(), 0, TextureManager.class, voidResourceLocationType(), "func_110577_a"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(manager, location);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType voidTextureLocationType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { TextureManager.class, ResourceLocation.class });
    }

    private static java.lang.invoke.MethodType voidResourceLocationType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { ResourceLocation.class });
    }

    /**
     * Links getClient on FMLClientHandler into slot 7, with handler as the receiver. The call
     * descriptor matches the (FMLClientHandler)Minecraft site type through the cast.
     */
    private static net.minecraft.client.Minecraft getClient(FMLClientHandler handler) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", minecraftFromHandlerType(), 0, FMLClientHandler.class, minecraftNoArgsType(), "getClient"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (net.minecraft.client.Minecraft) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(handler);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType minecraftFromHandlerType() {
        return java.lang.invoke.MethodType.methodType(Minecraft.class, new Class<?>[] { FMLClientHandler.class });
    }

    private static java.lang.invoke.MethodType minecraftNoArgsType() {
        return java.lang.invoke.MethodType.methodType(Minecraft.class, new Class<?>[] {});
    }

    /**
     * Links the static FMLClientHandler.instance into slot 8. This call uses flag 1 and takes no
     * arguments.
     */
    private static FMLClientHandler clientHandler() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", handlerNoArgsType(), 1, FMLClientHandler.class, handlerNoArgsType(), "instance"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        try {
            return (FMLClientHandler) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType handlerNoArgsType() {
        return java.lang.invoke.MethodType.methodType(FMLClientHandler.class, new Class<?>[] {});
    }

    /**
     * Links ModelBodyRender on ModelBaseNormalMetadata into slot 9, with model as the receiver.
     * render passes this.
     */
    private static void renderBody(ModelBaseNormalMetadata model) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidModelType(), 0, ModelBaseNormalMetadata.class, voidNoArgsType(), "ModelBodyRender"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(9, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(model);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType voidModelType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { ModelBaseNormalMetadata.class });
    }

    /**
     * Links GL11.glMaterial into slot 10 with an (int, int, FloatBuffer) signature.
     * glMaterialSecond links the same target into slot 19.
     */
    private static void glMaterial(int face, int name, java.nio.FloatBuffer params) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidIIBufferType(), 1, GL11.class, voidIIBufferType(), "glMaterial"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(face, name, params);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType voidIIBufferType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { int.class, int.class, FloatBuffer.class });
    }

    /**
     * Links the static toFloatBuffer on ModelBaseNormalMetadata into slot 11, taking float[] to
     * FloatBuffer. render uses it for the white emission value.
     */
    private static java.nio.FloatBuffer toFloatBufferFirst(float[] values) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatBufferType(), 1, ModelBaseNormalMetadata.class, floatBufferType(), "toFloatBuffer"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(11, null, error);
            }
        }
        try {
            return (java.nio.FloatBuffer) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(values);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType floatBufferType() {
        return java.lang.invoke.MethodType.methodType(FloatBuffer.class, new Class<?>[] { float[].class });
    }

    /**
     * Links getClientPlayerEntity on FMLClientHandler into slot 12. The EntityPlayerSP it returns
     * is held as an EntityPlayer in render.
     */
    private static net.minecraft.client.entity.EntityPlayerSP getClientPlayer(FMLClientHandler handler) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", playerFromHandlerType(), 0, FMLClientHandler.class, playerNoArgsType(), "getClientPlayerEntity"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(12, null, error);
            }
        }
        try {
            return (net.minecraft.client.entity.EntityPlayerSP) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(handler);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType playerFromHandlerType() {
        return java.lang.invoke.MethodType.methodType(EntityPlayerSP.class, new Class<?>[] { FMLClientHandler.class });
    }

    private static java.lang.invoke.MethodType playerNoArgsType() {
        return java.lang.invoke.MethodType.methodType(EntityPlayerSP.class, new Class<?>[] {});
    }

    private static FMLClientHandler clientHandlerForPlayer() {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", handlerNoArgsType(), 1, FMLClientHandler.class, handlerNoArgsType(), "instance"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(13, null, error);
            }
        }
        try {
            return (FMLClientHandler) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Links the static Math.sqrt into slot 14. The double cast keeps the descriptor at
     * (double)double.
     */
    private static double sqrt(double value) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", doubleDType(), 1, Math.class, doubleDType(), "sqrt"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(14, null, error);
            }
        }
        try {
            return (double) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType doubleDType() {
        return java.lang.invoke.MethodType.methodType(double.class, new Class<?>[] { double.class });
    }

    /**
     * Links getSunBrightnessFactor on World into slot 15, with world as the receiver and
     * partialTicks as its float argument.
     */
    private static float getSunBrightness(net.minecraft.world.World world, float partialTicks) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatWorldFloatType(), 0, World.class, floatFloatType(), "getSunBrightnessFactor"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(15, null, error);
            }
        }
        try {
            return (float) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(world, partialTicks);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType floatWorldFloatType() {
        return java.lang.invoke.MethodType.methodType(float.class, new Class<?>[] { World.class, float.class });
    }

    private static java.lang.invoke.MethodType floatFloatType() {
        return java.lang.invoke.MethodType.methodType(float.class, new Class<?>[] { float.class });
    }

    private static net.minecraft.world.World getTileWorldForLight(net.minecraft.tileentity.TileEntity tile) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", worldFromTileType(), 0, TileEntity.class, worldNoArgsType(), "func_145831_w"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(16, null, error);
            }
        }
        try {
            return (net.minecraft.world.World) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(tile);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Links the static MathHelper.func_76128_c into slot 17, with a (double)int signature. render
     * depends on this returning the floor, so its % 4 result stays in 0..3.
     */
    private static int floorInt(double value) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", intDType(), 1, MathHelper.class, intDType(), "func_76128_c"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType intDType() {
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] { double.class });
    }

    /**
     * The site type puts the ModelBaseNormalMetadata receiver first, followed by the six
     * renderLight parameters. The flag 0 target type leaves the receiver out.
     */
    private static void invokeRenderLight(ModelBaseNormalMetadata model, net.minecraft.entity.player.EntityPlayer player, net.minecraft.tileentity.TileEntity tile, double dist, float light, int meta, int playerAng) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", renderLightSiteType(), 0, ModelBaseNormalMetadata.class, renderLightType(), "renderLight"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(18, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(model, player, tile, dist, light, meta, playerAng);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType renderLightSiteType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { ModelBaseNormalMetadata.class, EntityPlayer.class, TileEntity.class, double.class, float.class, int.class, int.class });
    }

    private static java.lang.invoke.MethodType renderLightType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { EntityPlayer.class, TileEntity.class, double.class, float.class, int.class, int.class });
    }

    /**
     * Links glMaterial again, into slot 19. render uses this one for the reset to black emission.
     */
    private static void glMaterialSecond(int face, int name, java.nio.FloatBuffer params) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidIIBufferType(), 1, GL11.class, voidIIBufferType(), "glMaterial"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(19, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(face, name, params);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Links toFloatBuffer again, into slot 20. render uses it for the black emission value.
     */
    private static java.nio.FloatBuffer toFloatBufferSecond(float[] values) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatBufferType(), 1, ModelBaseNormalMetadata.class, floatBufferType(), "toFloatBuffer"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(20, null, error);
            }
        }
        try {
            return (java.nio.FloatBuffer) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(values);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Links GL11.glPopMatrix into slot 21. It pairs with the single glPushMatrix at the start of
     * render.
     */
    private static void glPopMatrix() {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidNoArgsType(), 1, GL11.class, voidNoArgsType(), "glPopMatrix"), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(21, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
}
