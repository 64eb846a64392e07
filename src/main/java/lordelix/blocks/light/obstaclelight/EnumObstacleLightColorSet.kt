/*
 * Defines three obstacle-light presets, each bundling a mode number, a cycle length in counts, a
 * texture and a light model that computes the next brightness from the current count and the
 * previous brightness. A caller is expected to step the count up to maxCnt and feed each result
 * back in as nowLight on the next call. getFromMode turns a stored mode number back into its
 * preset.
 */
package lordelix.blocks.light.obstaclelight

import net.minecraft.util.ResourceLocation
import kotlin.math.max
import kotlin.math.min

enum class EnumObstacleLightColorSet(
    val mode: Int,
    val maxCnt: Int,
    val colorTexture: ResourceLocation,
    val lightModel: LightModel
) {
    // 書き方
    // type_ColorPattern

    // 低光度定常赤灯
    LowConstantRed(
        0,
        0,
        ResourceLocation("lordelix", "Red.png"),
        (object : LightModel {
            override fun getLight(cnt: Int, nowLight: Int): Int {
                return 150
            }
        })
    ),

    // 中光度点滅赤灯
    MediumBlinkingRed(
        1,
        40,
        ResourceLocation("lordelix", "Red.png"),
        (object : LightModel {
            override fun getLight(cnt: Int, nowLight: Int): Int {
                val newLight: Int
                // Counts up to 20 give 200, clamped to 183; counts 21 to 29 take 13 off each step,
                // so 183 falls to 66; counts 30 to 39 add 43 each step until the clamp holds it at
                // 183.
                if (cnt <= 20) newLight = 200
                else if (cnt < 30) newLight = nowLight - 13
                else if (cnt < 40) newLight = nowLight + 43
                else newLight = 200
                return max(0, min(newLight, 183))
            }
        })
    ),

    // 高光度閃光白灯
    HighFlashingWhite(
        2,
        20,
        ResourceLocation("lordelix", "White.png"),
        (object : LightModel {
            override fun getLight(cnt: Int, nowLight: Int): Int {
                val newLight: Int
                // Dark through count 14, then one +120 step to 120 at count 15, full 240 for
                // counts 16 and 17, then one -120 step to 120 at count 18 and back to 0 at 19,
                // assuming each result is fed back in.
                if (cnt <= 14) newLight = 0
                else if (cnt < 16) newLight = nowLight + 120
                else if (cnt < 18) newLight = 240
                else if (cnt < 20) newLight = nowLight - 120
                else newLight = 0
                return max(0, min(newLight, 240))
            }
        })
    )
    ;
    companion object {
        fun getFromMode(mode: Int) : EnumObstacleLightColorSet {
            // Looks up by declaration position, so each mode value must equal its constant's
            // ordinal; a number outside 0 to 2 throws an index exception.
            return values()[mode]
        }
    }
    interface LightModel {
        fun getLight(cnt: Int, nowLight: Int) : Int
    }
}
