/*
 * Frame source with a fixed width and height, timed polling into a caller's buffer, and
 * start/stop.
 */
package com.dravelin.ivs.camera;

public abstract class ImageSource {
    public int width;
    public int height;

    public abstract boolean pollData(byte[] buf, long millis);

    public abstract void start();

    public abstract void stop();
}
