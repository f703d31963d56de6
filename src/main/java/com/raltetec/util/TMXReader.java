/*
 * Parses a TMX stream with SAX, XMLHandler filling the given Map and World; errors are only
 * logged, and the stream is closed only after a successful parse.
 */
package com.raltetec.util;

import android.util.Log;

import com.raltetec.games.puzzler.Map;
import com.raltetec.games.puzzler.World;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Loads a TMX map document into a Map with XMLHandler.
 */
public class TMXReader
{
	public static void readMap(InputStream is, Map map, World world)
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(is, new XMLHandler(map, world));
			is.close();
		}
		catch (Exception e)
		{
			Log.e("TMXReader", "Error reading map: " + e);
		}
	}
}
