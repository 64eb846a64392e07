/* Stand-in for Forge's model loader: only the members the mod calls. */
package net.minecraftforge.client.model;

public class ModelLoader {
}
