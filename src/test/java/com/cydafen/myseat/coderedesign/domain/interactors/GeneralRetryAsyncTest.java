/*
 * Tests GeneralRetryAsync's retry mode with a task whose result is the number of results seen so
 * far plus one, and a listener that records each result and counts finish calls. Each test starts
 * the retries with the arguments 3 and 5 and then advances Robolectric's main looper by 30
 * seconds. Any retry posted to that looper within that time runs before the assertions.
 */
package com.cydafen.myseat.coderedesign.domain.interactors;

import android.app.Application;
import android.os.Looper;

import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnRetryListener;
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralRetryAsync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The retry loop the dongle's VIN read and connection checks run on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralRetryAsyncTest {

    private final List<Integer> results = new ArrayList<>();
    private int finished;

    /**
     * The results list grows by one on each listener call, so successive runs return 1, 2 and 3.
     */
    private final GeneralRetryAsync<Integer> task = new GeneralRetryAsync<Integer>() {
        @Override
        public Integer functionToExecute() {
            return results.size() + 1;
        }
    };

    private OnRetryListener<Integer> listener(boolean stopOnFirst) {
        return new OnRetryListener<Integer>() {
            @Override
            public void resultRetry(Integer result) {
                results.add(result);
                if (stopOnFirst) {
                    // Stopping inside the first callback must prevent any later run, so only one
                    // result is recorded.
                    task.stopTask();
                }
            }

            @Override
            public void finishNumberRetries() {
                finished++;
            }
        };
    }

    @Test
    public void aFirstResultThatStopsTheTaskRunsOnce() {
        task.executeRetryMode(3, 5, listener(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, results.size());
    }

    @Test
    public void withoutAStopItRetriesUntilTheCountThenFinishes() {
        task.executeRetryMode(3, 5, listener(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Without a stop, the count of 3 gives three results and exactly one finish call.
        assertEquals(3, results.size());
        assertEquals(1, finished);
    }
}
