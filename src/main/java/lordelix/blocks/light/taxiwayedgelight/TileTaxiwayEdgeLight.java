/*
 * Empty TileNormal subclass, created by BlockTaxiwayEdgeLight and drawn by its renderer.
 */
package lordelix.blocks.light.taxiwayedgelight;

import lordelix.modcore.normal.TileNormal;

public class TileTaxiwayEdgeLight extends TileNormal {

}
