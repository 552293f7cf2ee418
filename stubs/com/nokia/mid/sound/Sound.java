/*
 * Stand-in for the phone's Nokia UI API tone player: it plays nothing and prints one line on each
 * play.
 */
package com.nokia.mid.sound;

public class Sound {

	public Sound(byte[] data, int type) {
	}

	/**
	 * The listener is never called here, while the real Sound reports its state changes to it.
	 */
	public void setSoundListener(SoundListener listener) {
	}

	public void play(int loop) {
		System.out.println("Sound play");
	}

	public void stop() {
	}
}
