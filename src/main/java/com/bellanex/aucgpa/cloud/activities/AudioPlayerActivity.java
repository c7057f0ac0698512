/*
 * Plays one audio source named by the launching intent's "uri" extra and shows a countdown of the
 * remaining time next to a seek bar. MediaPlayer prepares asynchronously, and only its prepared
 * callback fills the timer from the duration and enables the play button. A CountDownTimer ticking
 * every second updates the remaining-time text and keeps calling start on the player. A Handler
 * loop redraws the seek bar once every hundredth of the track, and dragging the bar seeks the
 * player and rebuilds the countdown from the new position. The timer, seek and reset paths share
 * startTimeInMillis and timeLeftInMilliseconds, and onDestroy ends the loop and the timer before
 * releasing the player.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.R;

import java.io.IOException;
import java.util.Locale;

public class AudioPlayerActivity  extends AppCompatActivity {

    /**
     * This button stays invisible, yet its text decides which branch a click on playPauseButton
     * takes.
     */
    Button play;
    Button playPauseButton;
    MediaPlayer mediaPlayer;
    String url;
    String name;
    SeekBar seekBar;
    TextView time;
    TextView seconds;
    TextView details;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds still to play. The countdown starts from this value and updateTimer formats it.
     */
    private long timeLeftInMilliseconds;
    /**
     * The length the current countdown began from: the full duration, or what was left after a
     * seek.
     */
    private long startTimeInMillis;
    Boolean timerRunning = false;
    /**
     * Created on the activity's thread, so posted runnables run on the UI thread.
     */
    private final Handler handler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);

        Bundle extras = getIntent().getExtras();
        // Both extras must be present, since calling toString on a missing one throws before the
        // screen is built.
        url = extras.get("uri").toString();
        name = extras.get("name").toString();
        details = findViewById(R.id.details);
        details.setText(name);
        play = findViewById(R.id.play_button);
        play.setVisibility(View.INVISIBLE);
        playPauseButton = findViewById(R.id.summa);
        seekBar = findViewById(R.id.seekBar);
        mediaPlayer =new MediaPlayer();
        // The stream type has to be set before preparing to take effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Play waits until the source is ready; one that cannot be loaded leaves it off.
        playPauseButton.setEnabled(false);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // getDuration is only valid once preparation has finished; a 185000 ms track
                // starts the display at 03:05.
                startTimeInMillis = mediaPlayer.getDuration();
                timeLeftInMilliseconds = startTimeInMillis;
                updateTimer();
                playPauseButton.setEnabled(true);
            }
        });
        try{
            mediaPlayer.setDataSource(url);
            // prepareAsync() returns at once, so a remote URL does not block the screen. The
            // duration is only read once the source is ready.
            mediaPlayer.prepareAsync();
        }catch(IOException e){
            e.printStackTrace();
            Toast.makeText(this, "Cannot play this audio", Toast.LENGTH_SHORT).show();
        }

        seconds = findViewById(R.id.seconds);
        time = findViewById(R.id.time);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(play.getText().toString().equals("Play")){
                    if(timerRunning) {
                        // A running countdown means playback is on, so this click pauses it.
                        // Otherwise the player starts and a new countdown begins from
                        // timeLeftInMilliseconds.
                        pauseTime();
                    } else {
                        mediaPlayer.start();
                        startTime();
                    }

                    // One refresh loop at a time; onDestroy ends the last.
                    handler.removeCallbacksAndMessages(null);

                    AudioPlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mediaPlayer != null){

                                // progress in percent of the track length
                                int onePercent = mediaPlayer.getDuration() / 100;
                                int percent = mediaPlayer.getCurrentPosition() / onePercent;

                                seekBar.setProgress(percent);
                            }

                            // Holds one hundredth of the duration in milliseconds. It
                            // is both the refresh delay and the milliseconds per seek bar step.
                            final int stepMillis = mediaPlayer.getDuration() / 100;

                            // Reposting this same runnable keeps the bar refreshing every step
                            // until the handler's callbacks are removed.
                            handler.postDelayed(this, stepMillis);

                            // The listener is installed again on every refresh, so it always
                            // captures the current stepMillis.
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (mediaPlayer != null && fromUser)
                            {
                                // With stepMillis 2000, dragging to 25 seeks to 50000 ms, and the
                                // countdown is rebuilt from 200000 - 50000 = 150000 ms.
                                mediaPlayer.seekTo(progress * stepMillis);

                                stopTimer();
                                startTimeInMillis = mediaPlayer.getDuration() - progress * stepMillis;
                                timeLeftInMilliseconds = startTimeInMillis;
                                restartTimer();
                            }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

    }
else
    {
                    mediaPlayer.pause();
                    play.setText("Play");
                }
}

});

}
    /**
     * Delegates to restartTimer, so the countdown is cancelled and started again from
     * timeLeftInMilliseconds.
     */
    private void stopTimer() {
        restartTimer();
    }

    /**
     * Shows the new remaining time, cancels the countdown and pauses the player, then starts a
     * fresh countdown. pauseTime dereferences countDownTimer, so this may only run after startTime
     * has created one.
     */
    private void restartTimer() {
        updateTimer();
        pauseTime();
        startTime();
    }

    /**
     * Cancelling keeps timeLeftInMilliseconds at its last tick, so the next startTime resumes from
     * there.
     */
    private void pauseTime(){
        countDownTimer.cancel();
        playPauseButton.setText("Play");
        timerRunning = false;
        mediaPlayer.pause();
    }
    private void startTime(){
        // Counts down from what is left in 1000 ms steps. Each tick stores the remaining time, and
        // its call to start on the player resumes playback after a seek has paused it.
        countDownTimer = new CountDownTimer(timeLeftInMilliseconds, 1000) {
            @Override
            public void onTick(long l) {
                timeLeftInMilliseconds = l;
                updateTimer();
                playPauseButton.setText("Pause");
                mediaPlayer.start();
            }

            @Override
            public void onFinish() {
                // Once stopped, the player has to be prepared again before it can play.
                timerRunning = false;
                playPauseButton.setText("Play");
                mediaPlayer.stop();
                seekBar.setProgress(0);
                prepareAgain();
            }
        }.start();

        playPauseButton.setText("Pause");
        timerRunning = true;
    }

    /**
     * A synchronous prepare reloads the same source after stop and resets both times to the full
     * duration. If it fails, both times keep their old values.
     */
    private void prepareAgain() {

            try{

                mediaPlayer.prepare();
                startTimeInMillis = mediaPlayer.getDuration();
                timeLeftInMilliseconds = startTimeInMillis;
            }catch(IOException e){
                e.printStackTrace();
            }
        }



    @SuppressLint("SetTextI18n")
    private void updateTimer() {

        // 125000 ms gives minutes 2 and secs 5, shown as "02:05".
        int minutes = (int) (timeLeftInMilliseconds / 1000) / 60;
        int secs = (int) (timeLeftInMilliseconds / 1000) % 60;

        String timeLeftText = String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
        time.setText(timeLeftText);
        long duration = mediaPlayer.getDuration();
        // The total length is shown in seconds with a decimal, so 185000 ms reads "185.0".
        seconds.setText("Total Seconds: "+duration /1000.0 );
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Cancelling stops pending ticks from calling start on the player that is about to be
        // stopped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mediaPlayer.stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks ends the seek-bar loop before the player it reads from is
        // released.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mediaPlayer.release();
    }
}
