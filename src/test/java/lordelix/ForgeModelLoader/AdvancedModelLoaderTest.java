/*
 * Tests the OBJ model loader on test models, judging by the vertices GL11 counts. Group names keep
 * file order and each render call draws only the groups it names. A bad line is reported with its
 * number, a model without groups loads empty, and a missing file throws.
 */
package lordelix.ForgeModelLoader;

import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;
import net.minecraft.util.ResourceLocation;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class AdvancedModelLoaderTest {
    /**
     * Gives the vertices drawn by render alone: the counter after minus before.
     */
    private static int drawn(Runnable render) {
        int before = GL11.vertexCount;
        render.run();
        return GL11.vertexCount - before;
    }

    @Test
    void loadsGroupsAndDrawsTheNamedOnes() {
        IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelixtest", "Parts.obj"));
        assertEquals("[Base, Light, Flash]", ((WavefrontObject) model).groupObjects.stream()
                .map(g -> g.name).collect(Collectors.toList()).toString());
        // Base: 3 vertices, Light: 4, Flash: 6
        assertEquals(13, drawn(model::renderAll));
        // Names match regardless of case: base and FLASH pick Base and Flash, so 3 + 6 = 9.
        assertEquals(9, drawn(() -> model.renderOnly("base", "FLASH")));
        assertEquals(4, drawn(() -> model.renderPart("Light")));
        // An unknown name draws nothing instead of throwing.
        assertEquals(0, drawn(() -> model.renderPart("none")));
    }

    @Test
    void malformedLineIsReportedWithItsNumber() {
        ModelFormatException e = assertThrows(ModelFormatException.class,
                () -> AdvancedModelLoader.loadModel(new ResourceLocation("lordelixtest", "malformed.obj")));
        assertTrue(e.getMessage().contains("line 3"), e.getMessage());
    }

    @Test
    void blankPlaceholderIsAModelWithoutGroups() {
        IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/Plate.obj"));
        assertTrue(((WavefrontObject) model).groupObjects.isEmpty());
        // A missing file throws the same exception type as a malformed one.
        assertThrows(ModelFormatException.class,
                () -> AdvancedModelLoader.loadModel(new ResourceLocation("lordelixtest", "missing.obj")));
    }
}
