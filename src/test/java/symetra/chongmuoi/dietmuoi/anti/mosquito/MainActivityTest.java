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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    ShadowSoundPool pool;
    AudioManager audio;

    /** Starts the screen as the app does, with its first tone (progress 1, sound10) loaded. */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        pool.notifyResourceLoaded(R.raw.sound10, true);
        audio = activity.getSystemService(AudioManager.class);
    }

    private static void idleOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private float streamVolume(int index) {
        audio.setStreamVolume(STREAM_MUSIC, index, 0);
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
        assertEquals(-1, playback.loop);
        assertEquals(volume, playback.leftVolume, 1e-6f);

        activity.button.performClick();
        assertEquals("Anti Mosquito is ON", title());

        idleOneSecond();
        activity.button.performClick();
        assertEquals("Anti Mosquito is OFF", title());
        assertEquals(R.drawable.off, shadowOf(activity.button.getDrawable()).getCreatedFromResId());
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
        activity.seekBar.setProgress(13);
        assertEquals("22 MHz", activity.txtMhz.getText().toString());
        listener.onStopTrackingTouch(activity.seekBar);
        idleOneSecond();
        assertFalse(pool.wasResourcePlayed(R.raw.sound22));

        activity.button.performClick();
        listener.onStopTrackingTouch(activity.seekBar);
        assertFalse(pool.wasResourcePlayed(R.raw.sound22));
        idleOneSecond();
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.sound22).get(0).loop);
    }

    @Test
    public void volumeKeysRetuneToneOnlyWhileOn() {
        start();
        float before = activity.volume;
        streamVolume(2);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(before, activity.volume, 1e-6f);

        activity.button.performClick();
        float volume = streamVolume(9);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume, activity.volume, 1e-6f);
    }

    @Test
    public void backOpensExitDialogWhoseLeaveButtonFinishes() {
        start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
