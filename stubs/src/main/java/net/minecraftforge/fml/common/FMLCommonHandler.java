/* Stand-in for FML's common handler: only the members the mod calls. */
package net.minecraftforge.fml.common;

public class FMLCommonHandler {
}
