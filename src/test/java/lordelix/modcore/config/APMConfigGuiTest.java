/*
 * Builds the config screen the way the mod list does, from the factory class named in
 * @Mod(guiFactory). The test then flips UseWeightModel on that screen and posts
 * ConfigChangedEvent. An event for another mod id must leave the value as it was. One for lordelix
 * must apply it to APMConfig and pass it to a registered weight-model listener, whose last value
 * is kept in read.
 */
package lordelix.modcore.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModLordeLix;
import lordelix.ModTestBase;
import lordelix.modsystem.ModelSwitcherDataBank;
import lordelix.util.IUseWeightModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(1)
class APMConfigGuiTest extends ModTestBase {
	/** The mod list's config button is enabled, and a value changed on its screen is applied when FML says lordelix's config changed. */
	@Test
	void changedWeightModelSettingReReadsModels() throws Exception {
		host();
		Boolean[] read = {null};
		// The lambda stores each value the model bank passes on in read[0], which stays null until
		// the first call.
		ModelSwitcherDataBank.registerModelClass((IUseWeightModel) useWeight -> read[0] = useWeight);

		// The screen FML opens from the mod list: the factory @Mod(guiFactory) names, its button enabled by hasConfigGui.
		String factory = ModLordeLix.class.getAnnotation(Mod.class).guiFactory();
		IModGuiFactory guiFactory = (IModGuiFactory) Class.forName(factory).newInstance();
		guiFactory.initialize(Minecraft.func_71410_x());
		assertTrue(guiFactory.hasConfigGui());
		GuiScreen screen = guiFactory.createConfigGui(null);
		assertTrue(screen instanceof APMConfigGui);
		setWeightModel((GuiConfig) screen, false);
		FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent("othermod"));
		assertTrue(APMConfig.UseWeightModel);

		FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent("lordelix"));
		assertEquals(false, APMConfig.UseWeightModel);
		assertEquals(false, read[0]);

		setWeightModel((GuiConfig) screen, true);
		FMLCommonHandler.instance().bus().post(new ConfigChangedEvent.OnConfigChangedEvent("lordelix"));
		assertEquals(true, read[0]);
	}

	/**
	 * Sets the value on every element named UseWeightModel, and changes nothing if no element has
	 * that name.
	 */
	private static void setWeightModel(GuiConfig gui, boolean use) {
		for (IConfigElement element : gui.configElements) {
			if (element.getName().equals("UseWeightModel")) element.set(use);
		}
	}
}
