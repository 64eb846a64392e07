package lordelix.blocks.light;

import lordelix.ModTestBase;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import standin.Host;

/**
 * The lights in the started mod: a light is placed at POS by the user as a player places it, right-clicked by the
 * user on the server, and drawn through the renderer the client proxy bound. The subclasses carry @Order(1) so they
 * run with the started mod, before the tests that make a bare game.
 */
public abstract class LightsTestBase extends ModTestBase {
    protected static final BlockPos POS = new BlockPos(8, 64, 8);

    /** Places block at POS (after breaking what was there) with the user facing yaw; returns the server's tile. */
    @SuppressWarnings("unchecked")
    protected static <T extends TileEntity> T place(Block block, float yaw) {
        Host host = host();
        host.breakBlock(POS);
        host.serverPlayer.field_70177_z = yaw;
        host.place(POS, block, host.serverPlayer);
        return (T) host.serverWorld.func_175625_s(POS);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends TileEntity> T client() {
        return (T) host().clientWorld.func_175625_s(POS);
    }

    /** The user right-clicks the light on the server; returns the screen the client has open. */
    protected static GuiScreen rightClick() {
        host().activate(POS, host().serverPlayer);
        return host().screen();
    }

    /** Draws the client's tile through its bound renderer and returns the texture bound last. */
    protected static ResourceLocation draw(TileEntity tile) {
        ClientRegistry.rendererFor(tile).func_192841_a(tile, 0, 0, 0, 0, -1, 1);
        return Minecraft.func_71410_x().field_71446_o.bound();
    }

    protected static ResourceLocation texture(String name) {
        return new ResourceLocation("lordelix", name + ".png");
    }
}
