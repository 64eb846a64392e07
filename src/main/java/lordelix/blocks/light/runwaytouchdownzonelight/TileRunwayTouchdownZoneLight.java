/*
 * Tile entity for a touchdown zone light that keeps one light-mode flag, true by default, on top
 * of its parent's state. getLightModeNormal and getInvert both return the flag, and setInvert sets
 * it. Saving and loading write and read the flag under the key lightNormal. They do this by
 * calling NBTTagCompound methods func_74757_a and func_74767_n through call sites linked at first
 * use via the bootstrap method A.m. Each site and the bootstrap handle are cached with any linkage
 * error in shared atomic cells, so each links once and a failure repeats on every later save or
 * load.
 */
package lordelix.blocks.light.runwaytouchdownzonelight;

import lordelix.modcore.normal.ILightModeInvert;
import lordelix.modcore.normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.nbt.NBTTagCompound;

public class TileRunwayTouchdownZoneLight extends TileAngleLightNormal implements ILightModeInvert {
   private boolean lightModeNormal = true;

   public boolean getLightModeNormal() {
      return this.lightModeNormal;
   }

   public boolean getInvert() {
      return this.lightModeNormal;
   }

   /**
    * Parent state is written first, then the flag is added to the same compound, which is
    * returned.
    */
   public NBTTagCompound func_189515_b(NBTTagCompound compound) {
      super.func_189515_b(compound);
      writeBoolean(compound, "lightNormal", this.lightModeNormal);
      return compound;
   }

   public void setInvert(boolean normal) {
      this.lightModeNormal = normal;
   }

   /**
    * Parent state is read before the flag, and the key must match the one used when saving.
    */
   public void func_145839_a(NBTTagCompound compound) {
      super.func_145839_a(compound);
      this.lightModeNormal = readBoolean(compound, "lightNormal");
   }

   /**
    * Calls tag.func_74757_a(key, value) through the call site in cell 0; the site's type takes the
    * tag as a leading argument.
    */
   private static void writeBoolean(NBTTagCompound tag, String key, boolean value) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // After the lookup and name come the call-site type, 0, NBTTagCompound, the target
            // type without the receiver, and the method name.
            linked = Linkage.keep(0, Linkage.site(lookupHandle(), MethodHandles.lookup(), "no mName method", writeBooleanType(), 0, NBTTagCompound.class, writeBooleanTargetType(), "func_74757_a"), null);
         } catch (LinkageError error) {
            // A linking failure is cached, so later saves throw the same error from get without
            // linking again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(tag, key, value);
      } catch (Throwable thrown) {
         // pass rethrows whatever the target threw, checked or not, without wrapping.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle in cell 1, shared by both call sites; a reflective failure is turned into a
    * LinkageError by failure so it can be cached.
    */
   private static MethodHandle lookupHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Must match A.m's signature exactly or findStatic fails.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, Integer.TYPE, Class.class, MethodType.class, String.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType writeBooleanType() {
      Class[] parameters = new Class[]{NBTTagCompound.class, String.class, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Leaves out the receiver that writeBooleanType adds as its first parameter.
    */
   private static MethodType writeBooleanTargetType() {
      Class[] parameters = new Class[]{String.class, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Follows the same pattern as writeBoolean but uses cell 2 and returns the flag read by
    * tag.func_74767_n(key).
    */
   private static boolean readBoolean(NBTTagCompound tag, String key) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(lookupHandle(), MethodHandles.lookup(), "no mName method", readBooleanType(), 0, NBTTagCompound.class, readBooleanTargetType(), "func_74767_n"), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         // The (boolean) cast fixes the return type that invokeExact expects, matching
         // readBooleanType.
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(tag, key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType readBooleanType() {
      Class[] parameters = new Class[]{NBTTagCompound.class, String.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static MethodType readBooleanTargetType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static final class Linkage {
      /**
       * Cell 0 is the write site, 1 the bootstrap handle and 2 the read site; null means not yet
       * linked.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet fills only an empty cell, so under a race the first stored result is what
       * every caller gets back.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments[2] is the call-site type; the target must equal it for the invokeExact calls to
       * succeed, and non-Error failures are wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Returns a LinkageError cause unchanged; otherwise the exception kind picks the error, so
       * IllegalAccessException maps to IllegalAccessError, with IncompatibleClassChangeError as
       * fallback.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // Keeps the underlying cause, or the exception itself when it has none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * The declared return type lets callers write throw pass(...), so the compiler sees that
       * path end.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
