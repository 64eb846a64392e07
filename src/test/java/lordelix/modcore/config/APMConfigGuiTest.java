package lordelix.modcore.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.modsystem.ModelSwitcherDataBank;
import lordelix.util.IUseWeightModel;

import java.io.File;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class APMConfigGuiTest {
	@TempDir
	File dir;

	/** A value changed on the config screen is applied when FML says lordelix's config changed. */
	@Test
	void changedWeightModelSettingReReadsModels() {
		Host.bare(dir);
		FMLCommonHandler.instance().bus().register(APMConfig.EventHandler.INSTANCE);
		APMConfig.loadConfig(new FMLPreInitializationEvent("lordelix", dir));
		Boolean[] read = {null};
		ModelSwitcherDataBank.registerModelClass((IUseWeightModel) useWeight -> read[0] = useWeight);

		GuiScreen screen = new APMGuiFactory().createConfigGui(null);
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

	private static void setWeightModel(GuiConfig gui, boolean use) {
		for (IConfigElement element : gui.configElements) {
			if (element.getName().equals("UseWeightModel")) element.set(use);
		}
	}
}
