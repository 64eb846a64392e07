@file:JvmName("GuiScreenGetter")
package lordelix.util

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiScreen
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext

/**
 * The screen open on the client that got the message; null on the server.
 */
fun getGuiScreen(ctx: MessageContext): GuiScreen? =
        if (ctx.side.isClient) Minecraft.func_71410_x().field_71462_r else null
