/*
 * Loads six hint sounds into a one-stream SoundPool at construction and plays them by index, all
 * at one shared volume.
 */
package support;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays the hint sounds from res/raw by index: 0 next, 1 still, 2 nod, 3 shake, 4 blink,
 * 5 open mouth (the order of Action).
 */
public class HintSoundPlayer {

    private static final String[] SOUNDS = {"htjc_nextone", "htjc_gaze", "htjc_nod",
            "htjc_shake", "htjc_blink", "htjc_openmouth"};

    /**
     * Only one stream at a time, so a new hint stops one still playing.
     */
    private final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private final int[] soundIds = new int[SOUNDS.length];
    private float volume = 1f;

    public HintSoundPlayer(Context context) {
        for (int i = 0; i < SOUNDS.length; i++) {
            // Loading is asynchronous; a play before a sound has loaded may stay silent.
            soundIds[i] = soundPool.load(context, ResourceUtil.getResourceId(context, "raw",
                    SOUNDS[i]), 1);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void play(int index) {
        // index must be 0 to 5 or the array access throws; the volume goes to both channels, and
        // loop 0 plays once at normal rate.
        soundPool.play(soundIds[index], volume, volume, 1, 0, 1f);
    }

    public void release() {
        // After release the pool cannot play, so this player must not be used again.
        soundPool.release();
    }
}
