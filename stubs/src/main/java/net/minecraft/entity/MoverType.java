/* Stand-in for the game's entity move kinds: only the members the mod calls. */
package net.minecraft.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
