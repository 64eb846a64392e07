/*
 * Sets the seat position of a TilePBB subclass at a fixed offset from field_174879_c, choosing one
 * of four offsets by the value func_145832_p returns.
 */
package lordelix.blocks.facility.pbb.longtype

import lordelix.blocks.facility.pbb.TilePBB

class TilePBBLong : TilePBB{
    constructor(){}

    constructor(meta:Int) : super(meta){
    }

    /**
     * The four cases use the same two distances, 27 and 28.5, swapped between X and Z and with
     * their signs flipped. Any value other than 0 to 3 leaves seatX, seatY and seatZ unchanged.
     */
    override fun setDefaultSeatPos() {
        // Seat offset from the block centre depends on the facing stored in metadata
        when(func_145832_p()){
            0 -> {
                // For example, an X of 100 gives 100 + 0.5 - 27 = 73.5.
                seatX = field_174879_c.func_177958_n() + 0.5  - 27
                // Every case puts the seat 0.25 below the Y value it reads.
                seatY = field_174879_c.func_177956_o() - 0.25
                seatZ = field_174879_c.func_177952_p() + 0.5  - 28.5
            }
            1 -> {
                seatX = field_174879_c.func_177958_n() + 0.5  + 28.5
                seatY = field_174879_c.func_177956_o() - 0.25
                seatZ = field_174879_c.func_177952_p() + 0.5  - 27
            }
            2 -> {
                seatX = field_174879_c.func_177958_n() + 0.5  + 27
                seatY = field_174879_c.func_177956_o() - 0.25
                seatZ = field_174879_c.func_177952_p() + 0.5  + 28.5
            }
            3 -> {
                seatX = field_174879_c.func_177958_n() + 0.5  - 28.5
                seatY = field_174879_c.func_177956_o() - 0.25
                seatZ = field_174879_c.func_177952_p() + 0.5  + 27
            }
        }
    }
}
