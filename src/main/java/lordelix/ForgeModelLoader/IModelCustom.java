package lordelix.ForgeModelLoader;

/**
 * A model read from a file, drawn whole or by its named parts.
 */
public interface IModelCustom {
    void renderAll();

    void renderOnly(String... groupNames);

    void renderPart(String partName);
}
