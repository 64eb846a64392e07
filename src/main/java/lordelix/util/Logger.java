package lordelix.util;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Keeps the mod's log, registered at pre-init.
 */
public class Logger {
	public static org.apache.logging.log4j.Logger log;

	public static void registry(FMLPreInitializationEvent event) {
		log = event.getModLog();
	}
}
