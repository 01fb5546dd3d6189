/*
 * Wraps CountDownTimer in a chainable API that pauses while the app is in the background. start
 * registers with the process lifecycle and launches the timer. ON_PAUSE cancels it, and ON_RESUME
 * builds a new timer from the remaining millis. onFinish clears the timer, unregisters the
 * observer and calls the finish callback, which callers attach after start, as in
 * start(...).finish {}.
 */
package com.quabebex.myofer.my_parking.custom_views

import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class CountDown : LifecycleEventObserver {
  private var tick: (Long) -> Unit = {}
  private var finish: () -> Unit = {}
  private var millis: Long = 0L
  private var interval: Long = 0L
  private var countDowmTimer: CountDownTimer? = null

  private fun initialize() {
    countDowmTimer =
        object : CountDownTimer(millis, interval) {
          override fun onFinish() {
            countDowmTimer = null
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this@CountDown)
            finish()
          }

          override fun onTick(millisUntilFinished: Long) {
            // Keeps the remaining time so a later initialize resumes from it; for example,
            // start(5000, 1000) paused after the 3000 tick restarts with 3000.
            millis = millisUntilFinished
            tick(millis)
          }
        }
    countDowmTimer!!.start()
  }

  fun stop() {
    countDowmTimer?.cancel()
  }

  fun play() {
    // stop cancels without clearing the field, so a paused timer is rebuilt here; after onFinish
    // sets it to null, resume events do nothing.
    if (countDowmTimer != null) {
      initialize()
    }
  }

  fun finish(finish: () -> Unit): CountDown {
    this.finish = finish
    return this
  }

  fun start(millis: Long, interval: Long, tick: (Long) -> Unit): CountDown {
    // Adding the observer replays events up to the current state; on a first call ON_RESUME
    // reaches play while the timer is still null, so only the initialize below starts it.
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    this.tick = tick
    this.millis = millis
    this.interval = interval
    initialize()
    return this
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_RESUME -> play()
      Lifecycle.Event.ON_PAUSE -> stop()
      else -> {}
    }
  }
}
