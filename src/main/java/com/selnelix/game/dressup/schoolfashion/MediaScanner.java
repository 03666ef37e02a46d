package com.selnelix.game.dressup.schoolfashion;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Has the media scanner index the given file or folder, so a saved picture shows in the gallery.
 */
public class MediaScanner {
	public MediaScanner(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
	}
}
