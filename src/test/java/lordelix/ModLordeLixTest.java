/*
 * Checks the mod's startup through the host ModTestBase starts once, so all tests share its
 * registries and static lists. It covers what startup registers (blocks, items, tiles, renderers,
 * entities, screens, config), what world load and unload do to the saved ILS and frequency lists
 * and to radar strips, which old names from saved worlds are ignored, what typed commands print,
 * and that the key observer loads without client classes.
 */
package lordelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.blocks.light.apronlighting.ApronLightingTile;
import lordelix.blocks.light.runwaycenterlinelight.TileRunwayCenterLineLight;
import lordelix.blocks.light.winddirectionindicatorlight.TileWindDirectionIndicatorLight;
import lordelix.landingpoint.TileLandingPoint;
import lordelix.modcore.InstanceList;
import lordelix.modcore.KeyInputObserver;
import lordelix.modcore.commonver.GuiID;
import lordelix.modsystem.apmdatamanager.CommandILSDataFileManager;
import lordelix.modsystem.apmdatamanager.LandPointDataFileManager;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.ils.CommandILSManager;
import lordelix.modsystem.navigation.ils.ILSData;
import lordelix.modsystem.navigation.ils.NavFreqManager;
import lordelix.radar.StripData;
import lordelix.radar.artsdisplay.ArtsDisplayTile;
import lordelix.radar.system.RadarSystemClient;
import lordelix.radar.system.RadarSystemServer;
import lordelix.util.Vec3I;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.RegistryEvent.MissingMappings.Mapping;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.EntityRegistry;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The start: the host loads the mod as the start command does. */
@Order(0)
class ModLordeLixTest extends ModTestBase {

    @Test
    void startRegistersWhatTheModNamesAndWritesItsConfig() throws Exception {
        Host host = host();
        // Every public field of InstanceList is read as a static; blocks and items are checked,
        // and other values are passed over.
        for (Field f : InstanceList.class.getFields()) {
            Object v = f.get(null);
            if (v instanceof Block) {
                Block block = (Block) v;
                // A block must sit in the lordelix namespace, be the very object the block
                // registry holds, have an item under the same name and show in the mod's tab; the
                // field name is the failure message.
                assertEquals("lordelix", block.getRegistryName().func_110624_b(), f.getName());
                assertSame(block, host.blocks.getValue(block.getRegistryName()), f.getName());
                assertNotNull(host.items.getValue(block.getRegistryName()), f.getName());
                assertSame(ModLordeLix.LordeLixTabs, block.func_149708_J(), f.getName());
            } else if (v instanceof Item) {
                // An item must be the same object the item registry holds under its own name.
                assertSame(v, host.items.getValue(((Item) v).getRegistryName()), f.getName());
            }
        }
        // The creative tab lists the three lamps (metadata 0, 1, 2: the _red, _white and _green models).
        NonNullList<ItemStack> lamps = NonNullList.func_191196_a();
        InstanceList.itemLamp.func_150895_a(ModLordeLix.LordeLixTabs, lamps);
        assertEquals(Arrays.asList(0, 1, 2), lamps.stream().map(ItemStack::func_77960_j).collect(Collectors.toList()));
        // Tile ids (two keep older names saved worlds hold), and a renderer for each tile the mod draws.
        assertEquals(25, TileEntity.IDS.size());
        assertEquals("TileCenterLineLight", TileEntity.IDS.get(TileRunwayCenterLineLight.class));
        assertEquals("ApronLightTile", TileEntity.IDS.get(ApronLightingTile.class));
        List<Class<?>> undrawn = Arrays.asList(TileWindDirectionIndicatorLight.class, TileLandingPoint.class, ArtsDisplayTile.class);
        // Each registered tile has a renderer exactly when it is not one of the three listed
        // above.
        for (Class<? extends TileEntity> tile : TileEntity.IDS.keySet())
            assertEquals(!undrawn.contains(tile), ClientRegistry.RENDERERS.containsKey(tile), tile.getName());
        // The entity registrations must be exactly these three names, in this order.
        assertEquals(Arrays.asList("MototokSPACER250", "AutopilotCarrier", "PBBDriverSeat"),
                EntityRegistry.REGISTRATIONS.stream().map(r -> r.name).collect(Collectors.toList()));
        IGuiHandler gui = NetworkRegistry.INSTANCE.getGuiHandler(ModLordeLix.instance);
        // Every GuiID is asked of the mod's gui handler for the server player at 0, 64, 0.
        for (GuiID id : GuiID.values()) {
            // Only RunwayNumber checks the block on the server side: no runway number tile stands at 0, 64, 0.
            Container container = (Container) gui.getServerGuiElement(id.getID(), host.serverPlayer, host.serverWorld, 0, 64, 0);
            assertEquals(id != GuiID.RunwayNumber, container != null, id.name());
            if (container != null) container.func_75134_a(host.serverPlayer);
        }
        // Startup writes the config file under the host's run folder.
        assertTrue(new File(host.runDir, "config/lordelix.cfg").isFile());
        // The mod's chunk ticket limit, held as a string, must be 4000.
        assertEquals("4000", ForgeChunkManager.MOD_PROPERTIES.get("lordelix.maximumTicketCount"));
    }

    @Test
    void worldLoadReadsTheSavedListsAndClearsTheStripsAndUnloadWritesTheILSList() throws Exception {
        Host host = host();
        HashMap<String, NavRadioData> ils = new HashMap<>();
        // Saves one ILS entry and one frequency-5 entry to file and puts strip 7 on both sides, so
        // the loads below can be seen reading the files and clearing the strips.
        ils.put("RJTT34R", new ILSData(10, 64, 20, 337, "RJTT34R"));
        CommandILSDataFileManager.writeILSData(ils);
        HashMap<Integer, HashMap<Vec3I, NavRadioData>> freq = new HashMap<>();
        freq.put(5, new HashMap<>());
        freq.get(5).put(new Vec3I(1, 64, 2), new NavRadioData("HND", 1, 64, 2, new FrequencyID(5)));
        LandPointDataFileManager.writeLandPointData(freq);
        RadarSystemServer.stripList.add(new StripData(7));
        RadarSystemClient.stripList.add(new StripData(7));

        // Load is posted for the server world and then the client world.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.serverWorld));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.clientWorld));
        assertEquals(ils.keySet(), CommandILSManager.centerList.keySet());
        // The server frequency map is private, so it is read by reflection; the lookup with a new
        // Vec3I works because Vec3I compares by value.
        Field serverMap = NavFreqManager.class.getDeclaredField("navUseMapSer");
        serverMap.setAccessible(true);
        assertEquals("HND", ((HashMap<?, HashMap<?, NavRadioData>>) serverMap.get(null)).get(5).get(new Vec3I(1, 64, 2)).info);
        // Cleared strips are what RadarSystemServer.serverTick5s later treats as known targets
        // without strips, sending them as removed and then added.
        assertTrue(RadarSystemServer.stripList.isEmpty());
        assertTrue(RadarSystemClient.stripList.isEmpty());

        // An entry added after load must reach the file on client world unload; the map is then
        // swapped for an empty one, so LoadILSData can find RJAA16R only by reading the file.
        CommandILSManager.centerList.put("RJAA16R", new ILSData(-5, 70, 8, 157, "RJAA16R"));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(host.clientWorld));
        CommandILSManager.centerList = new HashMap<>();
        CommandILSDataFileManager.LoadILSData();
        assertTrue(CommandILSManager.centerList.containsKey("RJAA16R"));
    }

    @Test
    void theOldKeysOfASavedWorldAreIgnored() {
        host();
        List<Mapping<Block>> blocks = Arrays.asList(new Mapping<>(new ResourceLocation("LordeLix:Aerodrome")),
                new Mapping<>(new ResourceLocation("LordeLix:CenterLineLight")), new Mapping<>(new ResourceLocation("LordeLix:Beacon")));
        List<Mapping<Item>> items = Arrays.asList(new Mapping<>(new ResourceLocation("LordeLix:CenterLineLight")));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.MissingMappings<>(Block.class, blocks));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.MissingMappings<>(Item.class, items));
        // Aerodrome and CenterLineLight are ignored for blocks, and CenterLineLight for items,
        // while Beacon is not marked ignored.
        assertTrue(blocks.get(0).isIgnored());
        assertTrue(blocks.get(1).isIgnored());
        assertFalse(blocks.get(2).isIgnored());
        assertTrue(items.get(0).isIgnored());
    }

    @Test
    void typedCommandsAnswerInChat() {
        Host host = host();
        // Lines already in chat are skipped, so only the output of the three commands is checked.
        int seen = host.chat().size();
        host.runCommand("/ILS ?");
        host.runCommand("/apl");
        host.runCommand("/towingcar");
        List<String> said = host.chat().subList(seen, host.chat().size());
        // /ILS ? starts its help with this header. The last two lines are the usages of /apl and
        // /towingcar; /towingcar gets no arguments, so it throws WrongUsageException with
        // CommandTowingCar's usage.
        assertEquals("§2-----APM Command Help-----", said.get(0));
        assertEquals("Usage: /apl <addUndetected|removeUndetected> <entity name>", said.get(said.size() - 2));
        assertEquals("Usage: /towingcar <searchRange|wheelBase> <value> | <ignore|unignore> <entity name>", said.get(said.size() - 1));
    }

    /** A dedicated server has no client classes: the key observer pre-init registers on both sides loads without them. */
    @Test
    void theKeyObserverLoadsWithoutTheClientsClasses() throws Exception {
        // This loader acts as a dedicated server would: client packages and LWJGL are absent, and
        // the mod's own classes are defined here, so their references resolve through these rules.
        ClassLoader server = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Matches names such as net.minecraft.client, net.minecraftforge.client,
                // net.minecraftforge.fml.client and org.lwjgl ones, e.g.
                // net.minecraftforge.fml.client.registry.ClientRegistry.
                if (name.matches("(net\\.minecraft(forge)?(\\.fml)?\\.client|org\\.lwjgl)\\..*")) throw new ClassNotFoundException(name);
                if (!name.startsWith("lordelix.")) return super.loadClass(name, resolve);
                // A class already defined here is reused, as defining it again would throw.
                if (findLoadedClass(name) != null) return findLoadedClass(name);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // A missing resource gives a null stream, whose read fails and is turned into
                // ClassNotFoundException.
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    for (int b; (b = in.read()) >= 0; ) bytes.write(b);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
                // Defined from the parent's bytes, the class loads its own dependencies through
                // this loader.
                return defineClass(name, bytes.toByteArray(), 0, bytes.size());
            }
        };
        // Initializing runs the static setup, and getMethods resolves the types in public method
        // signatures, so a client type reached by either fails the test.
        Class.forName(KeyInputObserver.class.getName(), true, server).getMethods();
    }
}
