/*
 * Plays the given MediaPlayer and, if the device has a vibrator, fires a 30 ms buzz.
 */
@file:JvmName("MainActivityKt")

package com.company.avlvisualizer

import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

fun vibrate(vibrator: Vibrator, mp: MediaPlayer) {
    // Sound plays even when no vibrator is present.
    mp.start()

    if (vibrator.hasVibrator()) { // Vibrator availability checking
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26 and above
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    30,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            // Duration-only fallback for devices below API 26.
            vibrator.vibrate(30)
        }
    }
}
