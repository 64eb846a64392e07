/* Stand-in for the game's main-thread task queue. The stand-in host runs its network and ticks on one thread, so a task runs at once. */
package net.minecraft.util;

public interface IThreadListener {
    default void func_152344_a(Runnable task) { task.run(); }
}
