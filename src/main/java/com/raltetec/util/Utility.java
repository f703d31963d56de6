/*
 * Static helpers that read text, bitmaps and asset streams from the app's resources and show or
 * hide the soft keyboard. Every one goes through the shared context, which must be set before any
 * of them is called, and the keyboard methods also need view and do nothing while it is null.
 */
package com.raltetec.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * Public utility methods
 */
public class Utility
{
	public static final Random random = new Random();
	public static final int BYTES_PER_FLOAT = 4;
	public static final int BYTES_PER_SHORT = 2;
	public static final int BYTES_PER_INT = 4;
	public static final int BYTES_PER_CHAR = 2;
	public static Context context;
	public static View view;

	/**
	 * Reads a raw resource text file
	 * @param resId
	 * @return the whole file as a String, or null if reading fails
	 */
	public static String readRawTextFile(int resId)
	{
		// Every line gets a newline appended, so the result ends with one even if the file did
		// not.
		InputStream inputStream = context.getResources().openRawResource(resId);
 
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();
 
		try
		{
			while (( line = buffreader.readLine()) != null)
			{
				text.append(line);
				text.append('\n');	
			}
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			try {buffreader.close();} catch (IOException e) {e.printStackTrace();}
		}
		
		return text.toString();
	}
	
	public static Bitmap readBitmapFile(int resID)
    {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false keeps the bitmap at its stored pixel size instead of scaling it to the
		// screen density.
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resID, options);
    }
	
	public static InputStream readInputStream(String fname)
	{

			InputStream is = null;
			// Returns null, after printing the stack trace, when the asset cannot be opened, so
			// callers must check the result.
			try
			{
				is = context.getAssets().open(fname);
			}
			catch (IOException e)
			{

				e.printStackTrace();
			}

		return is;

	}
	public static AssetManager getAssets()
	{
		return context.getAssets();		
	}
	
	public static boolean isHardwareKeyboardAvailable()
	{
		// Reports whether the device has a full hardware keyboard, not whether it is open;
		// isHardwareKeyboardShown checks that.
		return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
	}
	
	public static boolean isHardwareKeyboardShown()
	{
		return context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
	}
	
	public static void showKeyboard()
	{
		if (view != null)
		{
			InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
			// hideKeyboard.
			manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	public static void hideKeyboard()
	{
		if (view != null)
		{
			InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * converts an inputstream to a string (line breaks are dropped), or null if reading fails
	 */
	public static String getStringFromInputStream(InputStream is)
    {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try 
        {
        // Unlike readRawTextFile, lines are joined with no separator, so "a" and "b" on two lines
        // come back as "ab".
        br = new BufferedReader(new InputStreamReader(is));
        	while ((line = br.readLine()) != null)
        		sb.append(line);
        } 
        catch (IOException e)
        {
        	e.printStackTrace();
        	return null;
        }
        finally { if (br != null) { try {br.close();} catch (IOException e) {e.printStackTrace();} } }
        
        return sb.toString();

    }

}
