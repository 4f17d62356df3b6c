/*
 * Splash screen that fills a progress bar over ten seconds, then opens MainActivity, finishes
 * itself and asks for the normal full-screen ad.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;

public class LoadingActivity extends BaseActivity {
    ProgressBar load_time;
    CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        load_time = findViewById(R.id.load_time);

        timer = new CountDownTimer(10 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed milliseconds divided by 100 give a value from 0 to 100; for example,
                // 7,500 ms left gives (10,000 - 7,500) / 100 = 25.
                load_time.setProgress((int) (10 * 1000 - millisUntilFinished) / 100);
            }

            @Override
            public void onFinish() {
                startActivityForResult(new Intent(LoadingActivity.this, MainActivity.class), 0);
                finish();
                // Runs after finish(); the ad is posted to the UI thread and shown only if it has
                // loaded.
                showFullAdsNormal();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the 10 s are up opens no main screen.
        timer.cancel();
        super.onDestroy();
    }
}
