package com.zallenia.arithai;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	
	// Reads a file of the assets folder as UTF-8 text; null when it cannot be read
	public static String getTextFileContent(Context _context, String _path) {
		try {
			InputStream _input = _context.getAssets().open(_path);
			ByteArrayOutputStream _output = new ByteArrayOutputStream();
			byte[] _buffer = new byte[4096];
			int _read;
			while ((_read = _input.read(_buffer)) != -1) {
				// Only the bytes this read filled are copied, so a short last read leaves nothing
				// from the one before.
				_output.write(_buffer, 0, _read);
			}
			_input.close();
			// Decoding once after every byte is gathered keeps a multi-byte character whole even
			// when two reads split it.
			return _output.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
