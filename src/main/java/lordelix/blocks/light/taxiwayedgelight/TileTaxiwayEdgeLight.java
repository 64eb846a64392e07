package lordelix.blocks.light.taxiwayedgelight;

import lordelix.Normal.TileNormal;

/**
 * Created by BlockTaxiwayEdgeLight and matched by TaxiwayEdgeLightRenderer.
 */
public class TileTaxiwayEdgeLight extends TileNormal {

}
