package com.raltetec.util;

import android.util.Log;

import com.raltetec.games.puzzler.R;

import org.json.JSONArray;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks HTTP to the score server named by the score_server string resource. Every call returns
 * within the short timeouts and a network failure is only logged.
 */
public class WebComm
{
	private static final int TIMEOUT_MS = 2000;
	
	public static void sendScores(int level, String name, double time, int money, int kills, int version)
	{
		post("scores", "level=" + level + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&time=" + time + "&money=" + money
				+ "&kills=" + kills + "&version=" + version);
	}
	
	public static void sendDeath(int level, float x, float y)
	{
		post("deaths", "level=" + level + "&x=" + x + "&y=" + y);
	}
	
	/**
	 * The level's ten best times as objects with "name" and "time", or null when the server can't
	 * be reached.
	 */
	public static JSONArray outTopTen(int level)
	{
		try
		{
			HttpURLConnection con = open("topten?level=" + level);
			try
			{
				return new JSONArray(Utility.getStringFromInputStream(con.getInputStream()));
			}
			finally
			{
				con.disconnect();
			}
		}
		catch (Exception e)
		{
			Log.w("WebComm", "Scores are not available: " + e);
			return null;
		}
	}
	
	private static void post(String path, String form)
	{
		try
		{
			HttpURLConnection con = open(path);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = con.getOutputStream();
			os.write(form.getBytes(StandardCharsets.UTF_8));
			os.close();
			Log.i("WebComm", path + " -> " + con.getResponseCode());
			con.disconnect();
		}
		catch (Exception e)
		{
			Log.w("WebComm", "Could not send " + path + ": " + e);
		}
	}
	
	private static HttpURLConnection open(String path) throws Exception
	{
		URL url = new URL(Utility.context.getString(R.string.score_server) + path);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(TIMEOUT_MS);
		con.setReadTimeout(TIMEOUT_MS);
		return con;
	}
}
