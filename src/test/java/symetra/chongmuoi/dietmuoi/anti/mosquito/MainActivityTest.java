/*
 * Drives MainActivity's tone player under Robolectric. It covers the on/off button and its
 * one-second lockout, English and Vietnamese titles, retuning from the seek bar, the volume keys
 * and the back-button exit dialog. StreamPool replaces the SoundPool shadow so that each play gets
 * a fresh stream id, and it records stop, unload, volume and release calls for the asserts.
 * Samples never load on their own, so tests mark them loaded through the shadow. The main looper
 * is advanced a second at a time, matching the activity's delays.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.StreamPool.class)
public class MainActivityTest {
    /**
     * Set by start(), which every test calls first.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    StreamPool pool;
    AudioManager audio;

    /** Gives each play its own stream id, as Android does, and records what the pool is told. */
    @Implements(SoundPool.class)
    public static class StreamPool extends ShadowSoundPool {
        /**
         * Starts at 100 and is pre-incremented, so the first play gets 101 and streams always
         * holds the newest stream id.
         */
        int streams = 100;
        /**
         * Both lists keep ids in call order.
         */
        final List<Integer> stopped = new ArrayList<>(), unloaded = new ArrayList<>();
        final Map<Integer, Float> volumes = new HashMap<>();
        boolean released;

        @Override
        protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
            // Calling super keeps the playback record that getResourcePlaybacks and
            // wasResourcePlayed read.
            super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
            return ++streams;
        }

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }

        @Implementation
        protected boolean unload(int soundID) {
            // Adding to a list always returns true, so every unload reports success.
            return unloaded.add(soundID);
        }

        @Implementation
        protected void _setVolume(int streamID, float leftVolume, float rightVolume) {
            // Only the left volume is kept, keyed by stream.
            volumes.put(streamID, leftVolume);
        }

        @Implementation
        protected void release() {
            released = true;
        }
    }

    /** Starts the screen as the app does, with its first tone (progress 1, sound10) loaded. */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The pool is reached through the private soundPool field, so renaming that field breaks
        // every test here.
        pool = Shadow.extract(ReflectionHelpers.getField(activity, "soundPool"));
        // Without this, the first tone would never count as loaded and could not play.
        pool.notifyResourceLoaded(R.raw.sound10, true);
        audio = activity.getSystemService(AudioManager.class);
    }

    private static void idleOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private float streamVolume(int index) {
        audio.setStreamVolume(STREAM_MUSIC, index, 0);
        // The expected pool volume is the index over the stream maximum; for example, index 5 with
        // a maximum of 15 gives about 0.333.
        return (float) index / audio.getStreamMaxVolume(STREAM_MUSIC);
    }

    private String title() {
        return activity.txtTitle.getText().toString();
    }

    @Test
    public void tapTurnsToneOnAndLaterOffWithOneSecondLockout() {
        start();
        float volume = streamVolume(5);
        activity.button.performClick();
        assertEquals("Anti Mosquito is ON", title());
        assertEquals(R.drawable.on, shadowOf(activity.button.getDrawable()).getCreatedFromResId());
        ShadowSoundPool.Playback playback = pool.getResourcePlaybacks(R.raw.sound10).get(0);
        // A loop of -1 repeats until the stream is stopped.
        assertEquals(-1, playback.loop);
        // The tone plays at the stream-volume fraction set just before the tap.
        assertEquals(volume, playback.leftVolume, 1e-6f);

        // A tap within a second of the last one is ignored, so the title stays ON.
        activity.button.performClick();
        assertEquals("Anti Mosquito is ON", title());

        idleOneSecond();
        // The sample id is read now, because turning off is expected to unload that sample.
        int sample = ReflectionHelpers.getField(activity, "soundID");
        activity.button.performClick();
        assertEquals("Anti Mosquito is OFF", title());
        assertEquals(R.drawable.off, shadowOf(activity.button.getDrawable()).getCreatedFromResId());
        idleOneSecond();
        // A second after turning off, the newest stream has been stopped and its sample unloaded.
        assertTrue(pool.stopped.contains(pool.streams));
        assertTrue(pool.unloaded.contains(sample));
    }

    @Test
    @Config(qualifiers = "vi")
    public void titlesAreVietnameseInVietnameseLocale() {
        start();
        assertEquals("Đuổi muỗi đang dừng", title());
        activity.button.performClick();
        assertEquals("Đuổi muỗi đang chạy", title());
    }

    @Test
    public void releasingSeekBarPlaysItsToneOnlyWhileOn() {
        start();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // Progress 13 shows 22 MHz, so the label is progress plus 9; progress 1 gives 10 MHz.
        activity.seekBar.setProgress(13);
        assertEquals("22 MHz", activity.txtMhz.getText().toString());
        listener.onStopTrackingTouch(activity.seekBar);
        idleOneSecond();
        // While off, releasing the bar plays nothing.
        assertFalse(pool.wasResourcePlayed(R.raw.sound22));

        activity.button.performClick();
        // The idle lets the lockout pass before the next release.
        idleOneSecond();
        // A tone that has not loaded within the second does not play.
        listener.onStopTrackingTouch(activity.seekBar);
        idleOneSecond();
        assertFalse(pool.wasResourcePlayed(R.raw.sound22));

        listener.onStopTrackingTouch(activity.seekBar);
        pool.notifyResourceLoaded(R.raw.sound22, true);
        // The tone is loaded but must wait until the second has passed.
        assertFalse(pool.wasResourcePlayed(R.raw.sound22));
        idleOneSecond();
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.sound22).get(0).loop);

        // Two quick releases leave one stream playing.
        for (int release = 0; release < 2; release++) {
            listener.onStopTrackingTouch(activity.seekBar);
            pool.notifyResourceLoaded(R.raw.sound22, true);
        }
        idleOneSecond();
        // The stream before the newest was stopped, leaving only the latest release playing.
        assertTrue(pool.stopped.contains(pool.streams - 1));

        // Turning off within the second keeps the tone off.
        listener.onStopTrackingTouch(activity.seekBar);
        activity.button.performClick();
        pool.notifyResourceLoaded(R.raw.sound22, true);
        // This counts plays so far; a tone let through after the turn-off would raise the count.
        int plays = pool.getResourcePlaybacks(R.raw.sound22).size();
        idleOneSecond();
        assertEquals(plays, pool.getResourcePlaybacks(R.raw.sound22).size());
    }

    @Test
    public void volumeKeysRetuneToneOnlyWhileOn() {
        start();
        streamVolume(2);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // While off, the volume keys change no stream.
        assertTrue(pool.volumes.isEmpty());

        activity.button.performClick();
        float volume = streamVolume(9);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // While on, the key sets the newest stream to 9 over the stream maximum.
        assertEquals(Float.valueOf(volume), pool.volumes.get(pool.streams));
    }

    @Test
    public void backOpensExitDialogWhoseLeaveButtonFinishesAndReleasesTone() {
        start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Back only opens the dialog; it does not finish the activity on its own.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click work posted to the main looper, including the finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the activity must release the SoundPool.
        assertTrue(pool.released);
    }
}
