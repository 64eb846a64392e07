/* Stand-in for the game's ticking marker (tiles that update every tick): only the members the mod calls. */
package net.minecraft.util;

public interface ITickable {
    void func_73660_a();
}
