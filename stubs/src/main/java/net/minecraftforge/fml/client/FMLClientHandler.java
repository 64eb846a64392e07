/* Stand-in for FML's client handler: the game client and its player. */
package net.minecraftforge.fml.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;

public class FMLClientHandler {
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();

    public static FMLClientHandler instance() { return INSTANCE; }

    public Minecraft getClient() { return Minecraft.func_71410_x(); }
    public EntityPlayerSP getClientPlayerEntity() { return Minecraft.func_71410_x().field_71439_g; }
}
