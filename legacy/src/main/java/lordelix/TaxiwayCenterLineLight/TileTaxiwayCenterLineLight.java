/*
 * Empty TileAngleLightNormal subclass; the renderer's instanceof check selects exactly this type.
 */
package lordelix.TaxiwayCenterLineLight;

import lordelix.Normal.TileAngleLightNormal;

public class TileTaxiwayCenterLineLight extends TileAngleLightNormal {
}
