/* Stand-in for the game's player abilities: creative mode. */
package net.minecraft.entity.player;

public class PlayerCapabilities {
    public boolean field_75098_d;
}
