/* Stand-in for FML's mod annotation: only the members the mod calls. */
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String modid();
    String name() default "";
    String version() default "";
    String guiFactory() default "";
    boolean useMetadata() default false;
    String acceptedMinecraftVersions() default "";

    /** Marks the methods that get FML's life-cycle events. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {
    }

    /** Marks the static field that gets the mod's instance. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Instance {
        String value() default "";
    }

    /** Marks a class whose static @SubscribeEvent methods are registered on the Forge bus. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {
        String modid() default "";
    }
}
