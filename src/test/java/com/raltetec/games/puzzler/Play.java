/*
 * Runs a text script against the live game: each line holds a command and up to three arguments,
 * and after each command the driver's status line is printed, with the app's log on standard
 * output.
 */
package com.raltetec.games.puzzler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches PuzzleActivity and plays the script named by -Dplay.script, printing the
 * app's log and a status line after each command. `mvn test` skips it (not a *Test class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		String script = System.getProperty("play.script");
		if (script == null) throw new IllegalArgumentException("give -Dplay.script=FILE");
		// Robolectric's captured Log output goes to stdout, interleaved with the status lines.
		ShadowLog.stream = System.out;
		Driver d = new Driver().launch();
		System.out.println("> launch\n" + d.status());
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] w = line.trim().split("\\s+");
			// Blank lines and lines starting with # are skipped.
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			// The optional fourth word is the pointer id, so "down 100 200 1" presses a second
			// finger; without it the id is 0.
			int pid = w.length > 3 ? Integer.parseInt(w[3]) : 0;
			switch (w[0]) {
				case "frames": d.frames(Integer.parseInt(w[1])); break;
				case "tap": d.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				// Each single pointer step adds one frame so the game sees that event; tap already
				// runs two frames of its own.
				case "down": d.down(Float.parseFloat(w[1]), Float.parseFloat(w[2]), pid); d.frames(1); break;
				case "move": d.move(Float.parseFloat(w[1]), Float.parseFloat(w[2]), pid); d.frames(1); break;
				case "up": d.up(Float.parseFloat(w[1]), Float.parseFloat(w[2]), pid); d.frames(1); break;
				case "key": d.key(w[1]); break;
				case "leave": d.leave(); break;
				case "return": d.comeBack(); break;
				case "relaunch": d.relaunch(); break;
				// An unknown command stops the run, naming the whole line.
				default: throw new IllegalArgumentException("unknown command: " + line);
			}
			System.out.println("> " + line.trim() + "\n" + d.status());
		}
	}
}
