/*
 * Declares a tile entity type that adds nothing to TileNormal.
 */
package lordelix.blocks.light.overrunareaedgelight;

import lordelix.modcore.normal.TileNormal;

public class TileOverrunAreaEdgeLight extends TileNormal {

}
