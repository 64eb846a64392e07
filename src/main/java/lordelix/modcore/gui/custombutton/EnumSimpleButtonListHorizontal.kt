package lordelix.modcore.gui.custombutton

import java.util.EnumSet

class EnumSimpleButtonListHorizontal<E : Enum<E>>(
    val id: Int,
    val x: Int,
    val y: Int,
    with: Int,
    enum: Class<E>
){

    val buttonList = arrayListOf<EnumSimpleButton<E>>()

    // Buttons sit side by side in ordinal order, each one button width to the right of the last.
    init {
        EnumSet.allOf(enum).forEach { e ->
            buttonList.add(EnumSimpleButton(id, x + with * e.ordinal, y, with, e, e.name))
        }
    }

    // The button for the selected value is disabled, all others are enabled
    fun selectButton(select: E){
        buttonList.forEach { button ->
            button.field_146124_l = button.value != select
        }
    }
}
