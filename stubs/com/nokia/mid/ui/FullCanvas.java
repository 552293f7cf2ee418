/*
 * Stand-in for the phone's Nokia UI API: a Canvas that takes the whole screen, so the soft keys
 * reach keyPressed as -6 and -7 instead of serving commands.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Commands can still be added here, while the real FullCanvas throws IllegalStateException on
 * addCommand.
 */
public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
