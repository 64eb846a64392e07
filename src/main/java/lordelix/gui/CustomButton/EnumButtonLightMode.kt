/*
 * Three light states; only ON has engage set to true.
 */
package lordelix.gui.CustomButton

public enum class EnumButtonLightMode(public val engage: Boolean) {
    OFF(false),
    StandBy(false),
    ON(true);

    companion object {
        /**
         * False maps to OFF, never to StandBy.
         */
        fun getFromBoolean(value: Boolean): EnumButtonLightMode = if (value) ON else OFF
    }

}
