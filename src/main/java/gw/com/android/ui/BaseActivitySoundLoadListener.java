/*
 * Waits for a sample to finish loading into the activity's SoundPool, then posts a
 * BaseActivitySoundPlayTask 20 ms later on the activity's handler. The task carries the sound id
 * and volume chosen in playAlert. After onDestroy the handler is null, so nothing is posted.
 */
package gw.com.android.ui;

import android.media.SoundPool;

class BaseActivitySoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final BaseActivity activity;
    final int soundId;
    final float volume;

    BaseActivitySoundLoadListener(BaseActivity activity, int soundId, float volume) {
        this.activity = activity;
        this.soundId = soundId;
        this.volume = volume;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (activity.handler != null) {
            //延迟20ms后播放
            activity.handler.postDelayed(new BaseActivitySoundPlayTask(this), 20);
        }
    }
}
