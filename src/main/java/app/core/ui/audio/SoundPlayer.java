/*
 * Maps numbered slots to SoundPool sound ids. load stores the id returned for a resource under its
 * slot, and play looks it up and plays it once at full volume with no loop. At most four sounds
 * play at the same time.
 */
package app.core.ui.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sounds kept in numbered slots. The owner releases soundPool and sets it to null when the
 * screen pauses; play does nothing after that.
 */
public class SoundPlayer {

    public SoundPool soundPool;
    private final Context context;
    private final SparseIntArray soundIds = new SparseIntArray();

    public SoundPlayer(Context context) {
        this.context = context;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
    }

    public void load(int slot, int resId) {
        if (soundPool == null) {
            return;
        }
        // Loading into a slot that already holds a sound replaces its id.
        soundIds.put(slot, soundPool.load(context, resId, 1));
    }

    public void play(int slot) {
        // The default 0 means the slot was never loaded, so play stays silent.
        int soundId = soundIds.get(slot, 0);
        if (soundPool == null || soundId == 0) {
            return;
        }
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
