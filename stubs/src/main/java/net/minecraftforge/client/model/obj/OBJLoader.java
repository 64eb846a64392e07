/* Stand-in for Forge's OBJ model loader (domains only): only the members the mod calls. */
package net.minecraftforge.client.model.obj;

public class OBJLoader {
}
