/*
 * Supplies map tile URLs for a Google Maps tile overlay by filling a fixed URL pattern with a map
 * identifier and each tile's zoom, column and row. Tiles are declared as 256 by 256 pixels.
 */
package es.ralnovio.gr247.map;

import android.util.Log;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class MapaUrlTileProvider extends UrlTileProvider {

    private static final String FORMAT =
        "http://api.tiles.mapbox.com/v3/%s/%d/%d/%d.png";

    private String mMapIdentifier;

    public MapaUrlTileProvider(String mapIdentifier) {
        super(256, 256);
        mMapIdentifier = mapIdentifier;
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {
        URL ret = null;
        try {
            // The argument order is identifier, z, x, y, matching the pattern's path. If the URL
            // is malformed, the method logs it and returns null.
            ret = new URL(String.format(FORMAT, mMapIdentifier, z, x, y));
            Log.e("MapaUrlTileProvider","Url-> "+ret.getPath() );
        } catch (MalformedURLException e) {
            Log.e("MapaUrlTileProvider","no crea bien la url"+e.getLocalizedMessage() );
        }

        return ret;
    }
}
