/*
 * Serves map tiles from the app's bundled assets: for each tile the map asks for, it reads the
 * matching PNG whole and wraps it as a 256-pixel tile.
 */
package es.ralnovio.gr247.map;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tiles shipped in the assets as tiles/&lt;zoom&gt;/&lt;x&gt;/&lt;y&gt;.png (256x256). Where no tile is
 * shipped the map gets NO_TILE.
 */
public class OfflineTileProvider implements TileProvider {

	private static final int TILE_SIZE = 256;

	private AssetManager mAssets;

	public OfflineTileProvider(AssetManager assets) {
		mAssets = assets;
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		try {
			// For zoom 12, x 2010, y 1560 the asset read is tiles/12/2010/1560.png.
			InputStream in = mAssets.open("tiles/" + zoom + "/" + x + "/" + y + ".png");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The file is copied in 4096-byte chunks until read returns -1, so tiles of any size
			// end up whole in the byte array.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			return new Tile(TILE_SIZE, TILE_SIZE, out.toByteArray());
		} catch (IOException e) {
			// A missing asset lands here too, since opening it throws an IOException.
			return NO_TILE;
		}
	}
}
