/*
 * Wraps the audio manager for two jobs: stepping the ringer through its modes, and setting the
 * media stream's volume. changeSoundMode reads the current ringer mode and sets the next one; when
 * the system refuses, it opens the Do Not Disturb access screen instead.
 * Controller.refreshSoundMode reads the ringer mode back afterwards to redraw the tile.
 */
package com.melnoria.assitivetouchs.controller;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * The volume tiles act on the media stream, the one the sound page's media slider shows.
 */
public class SoundModeController {
    private Context mContext;
    private AudioManager mAudioManager;

    public SoundModeController(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Cycles normal, vibrate, silent, normal.
     */
    public void changeSoundMode() {
        int mode;
        switch (mAudioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                mode = AudioManager.RINGER_MODE_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode = AudioManager.RINGER_MODE_SILENT;
                break;
            // Silent, and any mode not listed above, goes back to normal: silent gives normal,
            // normal gives vibrate, vibrate gives silent.
            default:
                mode = AudioManager.RINGER_MODE_NORMAL;
        }
        try {
            // When this throws, the ringer mode stays as it was and only the settings screen
            // opens.
            mAudioManager.setRingerMode(mode);
        } catch (SecurityException e) {
            // From Android N leaving or entering silent needs Do Not Disturb access.
            Controller.startSettings(mContext, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        }
    }

    public void volumeUp() {
        // ADJUST_RAISE moves one step and stops at the stream's maximum; FLAG_SHOW_UI brings up
        // the system volume panel.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    public void volumeDown() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    public void volumeMax() {
        // The target is read from the stream each time: if the media maximum is 15, the volume is
        // set to 15.
        setSound(AudioManager.STREAM_MUSIC, getMaxSound(AudioManager.STREAM_MUSIC));
    }

    public void volumeMute() {
        // Mute sets the level to 0 rather than using a mute adjustment, so the earlier level is
        // not kept.
        setSound(AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * The stream is a parameter so the sound page's sliders can read the range of whichever stream
     * they show.
     */
    public int getMaxSound(int stream) {
        return mAudioManager.getStreamMaxVolume(stream);
    }

    public int getCurSound(int stream) {
        return mAudioManager.getStreamVolume(stream);
    }

    public void setSound(int stream, int value) {
        // The value should lie between 0 and getMaxSound for the same stream; the system volume
        // panel is shown on each set.
        mAudioManager.setStreamVolume(stream, value, AudioManager.FLAG_SHOW_UI);
    }
}
