/* Stand-in for the game's translation table: only the members the mod calls. */
package net.minecraft.util.text.translation;

public class I18n {
}
