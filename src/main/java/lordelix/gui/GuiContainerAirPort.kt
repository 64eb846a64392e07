/*
 * Base container screen that passes one mouse-wheel delta per background draw, with the cursor
 * position, to every registered wheel handler.
 */
package lordelix.gui

import lordelix.gui.CustomButton.IdoWheel

import net.minecraft.client.gui.inventory.GuiContainer
import net.minecraft.inventory.Container

import org.lwjgl.input.Mouse

abstract class GuiContainerAirPort(container: Container) : GuiContainer(container) {

    protected var doWheels: ArrayList<IdoWheel> = ArrayList()

    override fun func_73866_w_() {
        super.func_73866_w_()
        // Runs after the parent setup, so subclasses must add their handlers again after calling
        // super.
        doWheels.clear()
    }

    override  fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        // Read once, since each call resets the delta; reading it per handler would give later
        // handlers zero.
        val dwheel = Mouse.getDWheel()
        for(wheel in doWheels){
            wheel.doWheel(mouseX, mouseY, dwheel)
        }
    }

}
