/* Stand-in for the game's key binding: only the members the mod calls. */
package net.minecraft.client.settings;

public class KeyBinding {
}
