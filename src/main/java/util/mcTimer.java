/*
 * Keeps an estimate of server time in this process. setServerTime records a server timestamp, a
 * java.util.Timer calls runningTask every 100 ms to add the real elapsed time, and getCurrentTime
 * returns the sum. Once a server time is set, it asks the server for its time again after each
 * five minutes of elapsed time while the activity is in the foreground, and Success compares that
 * reply with the local estimate. The timer thread and callers share these counters, which is why
 * their methods are synchronized.
 */
package util;

import com.valsaro.restaurantforkakao.PRActivity;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParser;

public class mcTimer implements RequestListener {
    private final long TIMER_GAP = 100;

    private static mcTimer _instance = null;
    public static mcTimer getInstance() {
        if (null == _instance) {
            _instance = new mcTimer();
        }
        return _instance;
    }

    private long _delta = 0L;
    private long _serverStartTime = 0L;
    private long _checkDelta = 0;
    private long _lastTick = 0L;
    private Timer _timer = null;

    private mcTimer() {

    }

    private void writeDebug() {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(_serverStartTime);
        mcDebug.Warning("TIMES", String.format("ServerStart Time : %s", dataFormat.format(date)));

        date = new Date(getCurrentTime());
        mcDebug.Warning("TIMES", String.format("Current Time : %s", dataFormat.format(date)));

        mcDebug.Warning("TIMES", String.format("Delta Time : %d", _delta));
    }


    @Override
    public void Success(HttpDownloader downloader) {
        if (!Stringutil.IsNullOrEmpty(downloader.getResponseText())) {
            try {
                Date serverTime = (Date)JsonParser.parse(downloader.getResponseText());
                // Both times are cut to whole seconds before the absolute difference is taken.
                long localSec = getCurrentTime() / 1000;
                long serverSec = serverTime.getTime() / 1000;
                long deltaSec = Math.abs(localSec - serverSec);

                mcDebug.Warning("Time", String.format("(%d) %d-%d", deltaSec, localSec, serverSec));
                // Quit when the local clock drifts more than a minute from the server
                if (deltaSec > 60) {
                    System.exit(0);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void Fail(HttpDownloader downloader) {}
    @Override
    public void PostDataHandle(HttpDownloader downloader) {}

    public synchronized long getCurrentTime() {
        return _serverStartTime + _delta;
    }

    /**
     * Runs every 100 ms; it adds the real time elapsed since the previous tick, not timeGap.
     */
    public synchronized void runningTask(long timeGap) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting through deep sleep. The very first tick has no previous
        // reading, so it assumes 100 ms. setServerTime does not clear _lastTick, so the first step
        // after it still covers the gap since the previous tick.
        long step = (0 == _lastTick) ? TIMER_GAP : now - _lastTick;
        _lastTick = now;
        _delta += step;
        if (0 < _serverStartTime) {
            _checkDelta += step;

            // Five minutes is 300000 ms. While the app is in the background the counter keeps
            // growing, so the request fires on the first tick back in the foreground.
            if (_checkDelta > 5 * 60 * 1000) {
                if (PRActivity.getInstance()._foreGround) {
                    ApiClient client = new ApiClient(this);
                    client.requestServerTime();

                    _checkDelta = 0;
                }
            }
        }
    }

    public synchronized void setServerTime(long serverStartTime) {
        _delta = 0;
        _serverStartTime = serverStartTime;
        _checkDelta = 0;

        writeDebug();
    }

    public void startTimer() {
        // Each start of the launcher in this process replaces the clock of the one before.
        if (_timer != null)
            _timer.cancel();
        _timer = new Timer();
        _timer.schedule(new ServerTimer(), 0, TIMER_GAP);
    }

    private class ServerTimer extends TimerTask {
        @Override
        public void run() {
            mcTimer.getInstance().runningTask(TIMER_GAP);
        }
    }
}
