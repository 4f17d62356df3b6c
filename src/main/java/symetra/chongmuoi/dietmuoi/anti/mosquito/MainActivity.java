/*
 * Plays a looping tone sample with SoundPool, chosen by a seek bar, behind an on/off button, with
 * status text in Vietnamese or English. onCreate loads the sample for the bar position, and the
 * load listener sets loaded. A tap toggles soundon, blocks further taps for one second, and either
 * plays the sample in a loop or schedules a stop 500 ms later and reloads it. Releasing the bar
 * while the tone is on reloads the sample and replays it after one second. Volume follows the
 * music stream, reread before each play and on volume keys. Back opens the exit dialog instead of
 * leaving.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class MainActivity extends BaseActivity {
    /**
     * volume is actVolume / maxVolume, from 0 to 1, and is passed to SoundPool for both channels.
     */
    float actVolume, maxVolume, volume;
    AudioManager audioManager;
    int counter;
    ImageView button;
    SeekBar seekBar;
    private SoundPool soundPool;
    private int soundID, streamID;
    /**
     * coundown is false for one second after an accepted tap; loaded is true from a load
     * completion until the next loadSound.
     */
    boolean plays = false, loaded = false, soundon = false, coundown = true;
    TextView txtMhz, txtTitle;

    /**
     * Indexed by the seek bar progress, which runs from 0 to 13.
     */
    int[] soundid = {R.raw.sound9, R.raw.sound10, R.raw.sound11, R.raw.sound12, R.raw.sound13,
            R.raw.sound14, R.raw.sound15, R.raw.sound16, R.raw.sound17, R.raw.sound18, R.raw.sound19, R.raw.sound20,
            R.raw.sound21, R.raw.sound22, R.raw.sound175};

    /**
     * Created with the activity on the main thread, so the delayed stops run there too.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        button = findViewById(R.id.button);
        button.setImageResource(R.drawable.off);
        txtTitle = findViewById(R.id.txt_title);
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "vi":
                txtTitle.setText("Đuổi muỗi đang dừng");
                break;
            default:
                txtTitle.setText("Anti Mosquito is OFF");
                break;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within one second of the last accepted tap are ignored.
                if (coundown) {
                    coundown = false;
                    soundon = !soundon;
                    // The timer only re-enables taps; its onTick is empty.
                    new CountDownTimer(1 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            coundown = true;
                        }
                    }.start();
                    if (soundon) {
                        String lang = Locale.getDefault().getLanguage();
                        switch (lang) {
                            case "vi":
                                txtTitle.setText("Đuổi muỗi đang chạy");
                                break;
                            default:
                                txtTitle.setText("Anti Mosquito is ON");
                                break;
                        }

                        button.setImageResource(R.drawable.on);
                    } else {
                        String lang = Locale.getDefault().getLanguage();
                        switch (lang) {
                            case "vi":
                                txtTitle.setText("Đuổi muỗi đang dừng");
                                break;
                            default:
                                txtTitle.setText("Anti Mosquito is OFF");
                                break;
                        }
                        button.setImageResource(R.drawable.off);
                    }

                    if (soundon) {
                        // If the sample is still loading, ON is shown but nothing plays until the
                        // next toggle or bar release.
                        if (loaded) {
                            updateVolume();
                            // A loop count of -1 repeats forever, at priority 1 and normal rate
                            // 1f.
                            streamID = soundPool.play(soundID, volume, volume, 1, -1, 1f);
                            counter = counter++;
                        }
                    } else {
                        // Turning off stops the stream 500 ms later and reloads the current bar
                        // sample, so the next ON can play once it has loaded.
                        scheduleSoundStop(streamID);
                        loaded = false;
                        loadSound(seekBar.getProgress());
                        Log.e("Main", "Stop sound");
                    }
                }
            }
        });

        txtMhz = findViewById(R.id.txt_mhz);
        seekBar = findViewById(R.id.seekBar);
        // Max 13 gives positions 0 to 13, labelled 9 to 22 MHz; the starting position 1 matches
        // the "10 MHz" text.
        seekBar.setMax(13);
        seekBar.setProgress(1);
        txtMhz.setText("10 MHz");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int MIN = 9;
                // Integer addition comes before string concatenation here, so progress 5 shows "14
                // MHz".
                txtMhz.setText(MIN + progress + " MHz");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // The sample is reloaded only while the tone is on; moving the bar while it is off
                // loads nothing.
                if (soundon) {
                    scheduleSoundStop(streamID);
                    loaded = false;
                    loadSound(seekBar.getProgress());
                    // Plays after a fixed 1 s, if the tone is still on and the new sample has loaded
                    // by then. A stream from an earlier release is stopped first.
                    new CountDownTimer(1 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (soundon && loaded) {
                                updateVolume();
                                // Stops the current stream before replaying so two loops do not
                                // overlap.
                                soundPool.stop(streamID);
                                streamID = soundPool.play(soundID, volume, volume, 1, -1, 1f);
                            }
                        }
                    }.start();
                }
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e("Main value:", (maxVolume + " " + actVolume));
        // For example, a stream volume of 7 out of 15 gives about 0.47.
        volume = actVolume / maxVolume;
        // Makes the hardware volume keys act on the music stream that the tone plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        counter = 0;

        // AudioManager.STREAM_MUSIC as stream type
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Sets loaded for every completed load, whatever the status or sample id.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
                Log.e("Main", "load xong" + sampleId);
            }
        });
        loadSound(seekBar.getProgress());

        // Attaches the banner through BaseActivity, which also makes Show and Hidde usable.
        addAds(this);
    }

    /**
     * Rereads the system volume each time so that a play or volume-key press uses the current
     * level.
     */
    void updateVolume() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e("Main value:", (maxVolume + " " + actVolume));
        volume = actVolume / maxVolume;
    }

    // Stops the given stream after a short delay
    private void scheduleSoundStop(final int streamId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the id captured when scheduled, so a later change to streamID does not
                // change what gets stopped.
                soundPool.stop(streamId);
            }
        }, 500);
    }

    /**
     * id must be a valid index into soundid; the callers pass the bar progress.
     */
    void loadSound(int id) {
        // Stops the previous stream and unloads the previous sample before soundID is reassigned.
        scheduleSoundStop(streamID);
        soundPool.unload(soundID);
        // Loading is asynchronous: soundID is usable only after the listener sets loaded.
        soundID = soundPool.load(this, soundid[id], 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Only a playing stream gets the new volume; the key still goes to super
                // afterwards.
                if (soundon) {
                    updateVolume();
                    soundPool.setVolume(streamID, volume, volume);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases all samples and streams held by the pool.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; it only shows the exit dialog.
        showDialogGame();
    }
}
