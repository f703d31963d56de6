/*
 * Objects that write their own fields, in a fixed order, to an ObjectOutputStream.
 */
package com.raltetec.games.puzzler;

import java.io.IOException;
import java.io.ObjectOutputStream;

public interface Saveable {

	public void writeToFile(ObjectOutputStream oos) throws IOException;
	
}
