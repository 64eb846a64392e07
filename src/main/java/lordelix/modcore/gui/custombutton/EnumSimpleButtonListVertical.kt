/*
 * Builds one EnumSimpleButton per constant of an enum, stacks them vertically, and lets callers
 * mark one constant as selected through selectButton.
 */
package lordelix.modcore.gui.custombutton

import java.util.EnumSet

class EnumSimpleButtonListVertical<E : Enum<E>>(
    val id: Int,
    val x: Int,
    val y: Int,
    enum: Class<E>,
    with: Int = 80,
    displayStringGetter: DisplayStringGetter<E> = object : DisplayStringGetter<E> {
        override fun getDisplayStringFromEnum(enum: E) = enum.name
    }
){

    interface DisplayStringGetter<E : Enum<E>>{
        fun getDisplayStringFromEnum(e: E): String
    }


    val buttonList = arrayListOf<EnumSimpleButton<E>>()

    init {
        // Each button sits 20 units per ordinal below y, so ordinal 2 lands at y + 40, and every
        // button shares the same id.
        EnumSet.allOf(enum).forEach { e ->
            buttonList.add(
                EnumSimpleButton(id, x, y + 20 * e.ordinal, with, e, displayStringGetter.getDisplayStringFromEnum(e))
            )
        }
    }

    // The button for the selected value is disabled, all others are enabled
    fun selectButton(select: E){
        // field_146124_l becomes false only on the button whose value equals select.
        buttonList.forEach { button ->
            button.field_146124_l = button.value != select
        }
    }
}
