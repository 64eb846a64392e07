/* Stand-in for the game's plain chat text: only the members the mod calls. */
package net.minecraft.util.text;

public class TextComponentString implements net.minecraft.util.text.ITextComponent {
}
