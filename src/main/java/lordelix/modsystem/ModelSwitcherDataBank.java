package lordelix.modsystem;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.util.IUseWeightModel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

/**
 * Loads models and keeps every model holder that must re-read its models when the
 * UseWeightModel setting changes.
 */
public class ModelSwitcherDataBank {

	private static final List<IUseWeightModel> models = new ArrayList<>();

	public static IModelCustom loadModel(ResourceLocation resource) {
		return AdvancedModelLoader.loadModel(resource);
	}

	public static <T extends IUseWeightModel> T registerModelClass(T model) {
		models.add(model);
		return model;
	}

	public static void switchModel(boolean UseWeightModel) {
		for (IUseWeightModel model : models) {
			model.readModel(UseWeightModel);
		}
	}
}
