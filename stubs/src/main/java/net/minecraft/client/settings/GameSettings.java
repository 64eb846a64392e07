/* Stand-in for the game's client settings: only the members the mod calls. */
package net.minecraft.client.settings;

public class GameSettings {
}
