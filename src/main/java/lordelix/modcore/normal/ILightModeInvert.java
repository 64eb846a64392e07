/*
 * Switches a light between lit and blinking. invert acts only on the server: it flips the flag
 * through getInvert and setInvert, then sends a LightInvertShareMessage for this object to all
 * clients.
 */
package lordelix.modcore.normal;

import lordelix.modcore.PacketHandlerAPM;

import net.minecraft.world.World;

public interface ILightModeInvert {

    /**
     * 現在の点灯点滅の逆に設定する
     */
    public default void invert(World world) {
        if (!world.field_72995_K) {
            // サーバー側のみの処理
            this.setInvert(!this.getInvert());
            PacketHandlerAPM.sendPacketAll(new LightInvertShareMessage(this));
        }
    }

    /**
     * 現在の点灯点滅を取得する
     * 
     * @return 点灯か点滅か
     */
    public boolean getInvert();

    public void setInvert(boolean invert);
}
