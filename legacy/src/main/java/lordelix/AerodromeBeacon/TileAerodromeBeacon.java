/*
 * Tracks the light's angle each tick, turning it while the sun is dim and resetting it otherwise.
 */
package lordelix.AerodromeBeacon;

import lordelix.Normal.TileNormal;

//******** タイルエンティティ部分
public class TileAerodromeBeacon extends TileNormal{

	double lightAng = 0;


	@Override
	public void func_145845_h(){

		// 暗い間だけ灯火を回転させる
		if( this.func_145831_w().getSunBrightnessFactor(1.0F) < 0.5){
			// Falls by 3.6 per tick without wrapping, so 100 dark ticks reach -360.
			lightAng -= 3.6;
		}

		else{
			lightAng = 0;
		}

	}

	public double getLightAng(){
		return lightAng;
	}


}
