/*
 * Plays the listener's sound once at its volume on both channels, with priority 1, no loop and
 * normal rate. It stores the stream id so stopSound can stop it.
 */
package gw.com.android.ui;

class BaseActivitySoundPlayTask implements Runnable {

    final BaseActivitySoundLoadListener listener;

    BaseActivitySoundPlayTask(BaseActivitySoundLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.soundStreamId = listener.activity.soundPool.play(listener.soundId,
                listener.volume, listener.volume, 1, 0, 1f);
    }
}
