package lordelix.util;

/**
 * A model holder that reads the weight or the light model set on demand.
 */
public interface IUseWeightModel {
	void readModel(boolean UseWeightModel);
}
