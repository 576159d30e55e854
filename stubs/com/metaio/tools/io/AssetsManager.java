// Plain stand-in for the Metaio SDK, not the real library.
// It really copies assets/<folder> into the app's files directory.
package com.metaio.tools.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsManager {
	private static File raiz;

	/** Copies assets/<folder> and all below it to files/<folder>, keeping files already there unless overwrite. */
	public static void extractAllAssets(Context context, String folder, boolean overwrite) throws IOException {
		raiz = context.getFilesDir();
		copia(context.getAssets(), folder, overwrite);
	}

	private static void copia(AssetManager assets, String ruta, boolean overwrite) throws IOException {
		String[] hijos = assets.list(ruta);
		if (hijos != null && hijos.length > 0) {
			for (String hijo : hijos)
				copia(assets, ruta + "/" + hijo, overwrite);
			return;
		}
		File f = new File(raiz, ruta);
		if (f.exists() && !overwrite)
			return;
		f.getParentFile().mkdirs();
		try (InputStream in = assets.open(ruta); OutputStream out = new FileOutputStream(f)) {
			in.transferTo(out);
		}
	}

	/** Absolute path of the copied asset (path below assets/), null when it was not copied. */
	public static String getAssetPath(String ruta) {
		File f = raiz == null ? null : new File(raiz, ruta);
		return f != null && f.isFile() ? f.getAbsolutePath() : null;
	}
}
