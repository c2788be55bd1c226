/*
 * Plays prerecorded voice clips when a run's speed or distance crosses fixed thresholds, plus
 * single prompts for GPS, countdown and result events. initPlay2 loads every clip once into static
 * MediaPlayer fields, and each play method calls start() on those fields, so initPlay2 must run
 * first or the call hits a null player. The ToPlay methods are meant to be called repeatedly with
 * the current trip and speed. Public flags record which threshold was announced, so each clip
 * plays once per crossing; ToPlay2 and ToPlay3 clear the mode3 flags, but no method here clears
 * the mode1, mode2 or trip flags.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.SoundPool;

import cn.solvoza.carya.R;

import java.util.HashMap;

public class LinearModelHelp {
    private static HashMap<Integer, Integer> musicId = new HashMap<Integer, Integer>();
    public static SoundPool soundPool;
    /**
     * Speed clips: the ToPlay methods start mediaPlayer1 at speed 50, mediaPlayer2 at 100,
     * mediaPlayer3 at 150 and mediaPlayer4 at 200.
     */
    private static MediaPlayer mediaPlayer1;
    private static MediaPlayer mediaPlayer2;
    private static MediaPlayer mediaPlayer3;
    private static MediaPlayer mediaPlayer4;
    private static MediaPlayer mediaPlayer5;
    private static MediaPlayer mediaPlayer6;

    /**
     * Distance clips: mediaPlayerTrip1 to mediaPlayerTrip5 start when trip reaches 50, 100, 200,
     * 300 and 400 in turn.
     */
    private static MediaPlayer mediaPlayerTrip1;
    private static MediaPlayer mediaPlayerTrip2;
    private static MediaPlayer mediaPlayerTrip3;
    private static MediaPlayer mediaPlayerTrip4;
    private static MediaPlayer mediaPlayerTrip5;

    private static MediaPlayer mediaPlayerTrip1en;
    private static MediaPlayer mediaPlayerTrip2en;
    private static MediaPlayer mediaPlayerTrip3en;
    private static MediaPlayer mediaPlayerTrip4en;
    private static MediaPlayer mediaPlayerTrip5en;

    /**
     * Guards the single 50 announcement of ToPlay's 0-60km/h branch; it is set to true on play and
     * never set back to false in this class.
     */
    public static boolean mode1_isplay = false;
    /**
     * Guard the 50 and 100 announcements of ToPlay's 0-100km/h branch, with the same set-once rule
     * as mode1_isplay.
     */
    public static boolean mode2_isplay1 = false;
    public static boolean mode2_isplay2 = false;
    /**
     * Shared by ToPlay's 100-200km/h branch, ToPlay2 and ToPlay3, so a clip already announced by
     * one method is not repeated by another until ToPlay2 or ToPlay3 resets its flag on a speed
     * drop.
     */
    public static boolean mode3_isplay1 = false;
    public static boolean mode3_isplay2 = false;
    public static boolean mode3_isplay3 = false;
    public static boolean mode3_isplay4 = false;


    /**
     * Set when the matching trip clip starts and never cleared here, so each distance clip plays
     * at most once until a caller resets it.
     */
    public static boolean isplay_trip1 = false;
    public static boolean isplay_trip2 = false;
    public static boolean isplay_trip3 = false;
    public static boolean isplay_trip4 = false;
    public static boolean isplay_trip5 = false;

    //系统信号
    private static MediaPlayer mediaPlayer_infoweak;
    private static MediaPlayer mediaPlayer_moveing;
    private static MediaPlayer mediaPlayer_checkOk;
    private static MediaPlayer mediaPlayer_200fastthan100;
    private static MediaPlayer mediaPlayer_60fastthan160;

    private static MediaPlayer mediaPlayer_TESTok;
    private static MediaPlayer mediaPlayer_three;
    private static MediaPlayer mediaPlayer_two;
    private static MediaPlayer mediaPlayer_one;
    private static MediaPlayer mediaPlayer_go;
    private static MediaPlayer mediaPlayer_out;
    private static MediaPlayer mediaPlayerEnd;

    private static Ringtone ringtone = null;



    public static void initPlay2(Context context){
        // mediaPlayer1 serves as the loaded marker, so later calls load nothing, even if the
        // language has changed. MediaPlayer.create returns null when it cannot create a player,
        // and in that case the next call loads the whole set again.
        if (mediaPlayer1 == null) {
            // Only the language-dependent clips (speed, trip, status and end) switch sets here.
            if (AppUtil.isEn(context)) {
                mediaPlayer1 = MediaPlayer.create(context, R.raw.a50_en);
                mediaPlayer2 = MediaPlayer.create(context, R.raw.a100_en);
                mediaPlayer3 = MediaPlayer.create(context, R.raw.a150_en);
                mediaPlayer4 = MediaPlayer.create(context, R.raw.a200_en);
                mediaPlayer5 = MediaPlayer.create(context, R.raw.a300_en);
                mediaPlayer6 = MediaPlayer.create(context, R.raw.a400_en);
                mediaPlayerTrip1 = MediaPlayer.create(context, R.raw.trip50m_en);
                mediaPlayerTrip2 = MediaPlayer.create(context, R.raw.trip100m_en);
                mediaPlayerTrip3 = MediaPlayer.create(context, R.raw.trip200m_en);
                mediaPlayerTrip4 = MediaPlayer.create(context, R.raw.trip300m_en);
                mediaPlayerTrip5 = MediaPlayer.create(context, R.raw.trip400m_en);
                mediaPlayer_infoweak = MediaPlayer.create(context, R.raw.gpsisweaken);
                mediaPlayer_moveing = MediaPlayer.create(context, R.raw.vehicleismove_en);
                mediaPlayer_checkOk = MediaPlayer.create(context, R.raw.testisnormal_en);
                mediaPlayer_200fastthan100 = MediaPlayer.create(context, R.raw.a200fastthan100_en);
                mediaPlayer_60fastthan160 = MediaPlayer.create(context, R.raw.aa160fastthan60_en);
                mediaPlayerEnd = MediaPlayer.create(context, R.raw.end_e);
            } else {
                mediaPlayer1 = MediaPlayer.create(context, R.raw.fifty);
                mediaPlayer2 = MediaPlayer.create(context, R.raw.onehundred);
                mediaPlayer3 = MediaPlayer.create(context, R.raw.onehundredandfifty);
                mediaPlayer4 = MediaPlayer.create(context, R.raw.twohundred);
                mediaPlayer5 = MediaPlayer.create(context, R.raw.threehundred);
                mediaPlayer6 = MediaPlayer.create(context, R.raw.fourhundred);
                mediaPlayerTrip1 = MediaPlayer.create(context, R.raw.trip50m);
                mediaPlayerTrip2 = MediaPlayer.create(context, R.raw.trip100m);
                mediaPlayerTrip3 = MediaPlayer.create(context, R.raw.trip200m);
                mediaPlayerTrip4 = MediaPlayer.create(context, R.raw.trip300m);
                mediaPlayerTrip5 = MediaPlayer.create(context, R.raw.trip400m);
                mediaPlayer_infoweak = MediaPlayer.create(context, R.raw.gpsinformationweak);
                mediaPlayer_moveing = MediaPlayer.create(context, R.raw.systemmoveing);
                mediaPlayer_checkOk = MediaPlayer.create(context, R.raw.checkok);
                mediaPlayer_200fastthan100 = MediaPlayer.create(context, R.raw.s200fastthan100);
                mediaPlayer_60fastthan160 = MediaPlayer.create(context, R.raw.s160fastthan60);
                mediaPlayerEnd = MediaPlayer.create(context, R.raw.end);
            }

            // The result tone and the three-two-one-go-out countdown clips are the same for both
            // languages.
            mediaPlayer_TESTok = MediaPlayer.create(context, R.raw.music_1801);
            mediaPlayer_three = MediaPlayer.create(context, R.raw.three);
            mediaPlayer_two = MediaPlayer.create(context, R.raw.two);
            mediaPlayer_one = MediaPlayer.create(context, R.raw.one);
            mediaPlayer_go = MediaPlayer.create(context, R.raw.go);
            mediaPlayer_out = MediaPlayer.create(context, R.raw.out);
        }
    }
    /**
     * Matches mode case-insensitively and ignores trip. In the two multi-threshold branches the
     * else-if chain plays only the highest threshold reached in a call. Example in 100-200km/h: if
     * speed jumps from 40 to 160, only mediaPlayer3 plays. Later calls at 160 play nothing, and
     * the 50 and 100 clips stay silent unless speed later falls into their own band.
     */
    public static void ToPlay(String mode, float trip, double speed){
        //----速度播报维护类1-------//
        if (mode.equalsIgnoreCase("0-60km/h")) {
            // Plays once for the life of the flag; speeds above 50 in later calls do nothing.
            if (speed >= 50&&!mode1_isplay) {
                mode1_isplay = true;
                mediaPlayer1.start();
            }
        }

        //----速度播报维护类2-------//
        if (mode.equalsIgnoreCase("0-100km/h")) {
            // Thresholds are tested from highest down, so a speed of 120 selects the 100 branch
            // and never reaches the 50 check.
            if (speed >= 100) {
                if (!mode2_isplay2) {
                    mode2_isplay2 = true;
                    mediaPlayer2.start();
                }
            } else if (speed >= 50) {
                if (!mode2_isplay1) {
                    mode2_isplay1 = true;
                    mediaPlayer1.start();
                }
            }
        }

        //----速度播报维护类3-------//
        if (mode.equalsIgnoreCase("100-200km/h")) {
            if (speed >= 200) {
                if (!mode3_isplay4) {
                    mode3_isplay4 = true;
                    mediaPlayer4.start();
                }
            } else if (speed >= 150) {
                if (!mode3_isplay3) {
                    mode3_isplay3 = true;
                    mediaPlayer3.start();
                }
            } else if (speed >= 100) {
                if (!mode3_isplay2) {
                    mode3_isplay2 = true;
                    mediaPlayer2.start();
                }
            } else if (speed >= 50) {
                if (!mode3_isplay1) {
                    mode3_isplay1 = true;
                    mediaPlayer1.start();
                }
            }
        }
    }

    /**
     * Resets each mode3 flag whose threshold speed is now below, then starts every unannounced
     * threshold in ascending order. A jump from 40 to 160 in one call therefore starts the 50, 100
     * and 150 clips together on separate players. Resetting first means a sequence of 101, 99, 101
     * announces 100 twice.
     */
    public static void ToPlay2( float trip, double speed) {

        // These resets must come before the play checks; otherwise a flag cleared and re-armed in
        // the same call could not make the announcement repeat after a dip.
        if ( speed < 50) {
            mode3_isplay1 = false;
        }
        if ( speed < 100) {
            mode3_isplay2 = false;
        }
        if ( speed < 150) {
            mode3_isplay3 = false;
        }
        if ( speed < 200) {
            mode3_isplay4 = false;
        }

        if ( speed >= 50) {
            if (!mode3_isplay1) {
                mode3_isplay1 = true;
                mediaPlayer1.start();
            }
        }
        if ( speed >= 100) {
            if (!mode3_isplay2) {
                mode3_isplay2 = true;
                mediaPlayer2.start();
            }
        }
        if ( speed >= 150) {
            if (!mode3_isplay3) {
                mode3_isplay3 = true;
                mediaPlayer3.start();
            }
        }
        if ( speed >= 200) {
            if (!mode3_isplay4) {
                mode3_isplay4 = true;
                mediaPlayer4.start();
            }
        }

        //----距离播报维护类-------//
        if ( trip >= 400&&!isplay_trip5) {
            // Distance checks run from 400 down, and their flags are never reset here. A trip jump
            // from 0 to 120 starts the 100 clip and then the 50 clip in the same call.
            mediaPlayerTrip5.start();
            isplay_trip5 = true;
        }
        if ( trip >= 300&&!isplay_trip4) {
            mediaPlayerTrip4.start();
            isplay_trip4 = true;
        }
        if ( trip >= 200&&!isplay_trip3) {
            mediaPlayerTrip3.start();
            isplay_trip3 = true;
        }
        if ( trip >= 100&&!isplay_trip2) {
            mediaPlayerTrip2.start();
            isplay_trip2 = true;
        }
        if ( trip >= 50&&!isplay_trip1) {
            mediaPlayerTrip1.start();
            isplay_trip1 = true;
        }
    }

    /**
     * Resets the mode3 flags like ToPlay2, but announces only the thresholds tied to mode: 50 for
     * 0-100km/h, 100 for 100-0km/h and 100-200km/h, and 150 for 100-200km/h. For distance modes it
     * plays 50, 100, 200 and 300 on 0-400m and 50 and 100 on 0-200m. No branch plays the 200 km/h
     * or 400 m clip. Any other mode string, such as 60-160km/h, only resets flags.
     */
    public static void ToPlay3(float trip, double speed,String mode){
        //----速度维护类-------//
        if (speed < 50) {
            mode3_isplay1 = false;
        }
        if (speed < 100) {
            mode3_isplay2 = false;
        }
        if (speed < 150) {
            mode3_isplay3 = false;
        }
        if (speed < 200) {
            mode3_isplay4 = false;
        }
        //----速度播报维护类1-------//
        if (mode.equalsIgnoreCase("0-100km/h")) {
            if (speed >= 50&&!mode3_isplay1) {
                mode3_isplay1 = true;
                mediaPlayer1.start();
            }
        }
        //----速度播报维护类2-------//
        if (mode.equalsIgnoreCase("100-0km/h")||mode.equalsIgnoreCase("100-200km/h")) {
            // In 100-0km/h the 100 clip can play again whenever speed falls below 100 and then
            // rises past it, because the reset above clears mode3_isplay2.
            if (speed >= 100&&!mode3_isplay2) {
                mode3_isplay2 = true;
                mediaPlayer2.start();
            }
        }
        //----速度播报维护类3-------//
        if (mode.equalsIgnoreCase("100-200km/h")) {
            if (speed >= 150&&!mode3_isplay3) {
                mode3_isplay3 = true;
                mediaPlayer3.start();
            }
        }

        //----距离播报维护类-------//
        if (mode.equalsIgnoreCase("0-400m")) {
            // The 300 and 200 marks are 0-400m only; the 100 and 50 marks below are shared with
            // 0-200m.
            if (trip >= 300&&!isplay_trip4) {
                mediaPlayerTrip4.start();
                isplay_trip4 = true;
            }
            if (trip >= 200&&!isplay_trip3) {
                mediaPlayerTrip3.start();
                isplay_trip3 = true;
            }
        }
        if (mode.equalsIgnoreCase("0-400m")||mode.equalsIgnoreCase("0-200m")) {
            if (trip >= 100&&!isplay_trip2) {
                mediaPlayerTrip2.start();
                isplay_trip2 = true;
            }
            if ( trip >= 50&&!isplay_trip1) {
                mediaPlayerTrip1.start();
                isplay_trip1 = true;
            }
        }
    }

    //GPS信号weak

    public static void PlayGpsInfomationWeak(){
        // The single-prompt methods below start a preloaded player without any flag. Once a clip
        // has finished, start() plays it again from the beginning, so each can be replayed.
        mediaPlayer_infoweak.start();
    }

    //检测正常

    public static void PlayCheck(){
        mediaPlayer_checkOk.start();
    }

    //系统检测移动中
    public static void PlaySystemmoveing(){
        mediaPlayer_moveing.start();
    }

    //200比100快
    public static void Play200fastthan100(){
        mediaPlayer_200fastthan100.start();
    }

    //160比60快
    public static void Play60fastthan160(){
        mediaPlayer_60fastthan160.start();
    }

    //测试完成
    public static void PlayTestOk(){
        mediaPlayer_TESTok.start();
    }

    //自定义测试3
    public static void PlayTestThree(){
        mediaPlayer_three.start();
    }

    //自定义测试2
    public static void PlayTestTwo(){
        mediaPlayer_two.start();
    }
    //自定义测试1
    public static void PlayTestOne(){
        mediaPlayer_one.start();
    }

    //自定义测试--开始
    public static void PlayTestGo(){
        mediaPlayer_go.start();
    }

    //自定义测试--取消
    public static void PlayTestOut(){
        mediaPlayer_out.start();
    }

    //自定义测试-停止
    public static void PlayTestEnd(){
        // Uses the language-specific end clip, unlike the countdown clips above, which are shared.
        mediaPlayerEnd.start();
    }
}
