package lordelix.TaxiwayEdgeLight;

import lordelix.Normal.TileNormal;

/**
 * Created by BlockTaxiwayEdgeLight and matched by TaxiwayEdgeLightRenderer.
 */
public class TileTaxiwayEdgeLight extends TileNormal {

}
