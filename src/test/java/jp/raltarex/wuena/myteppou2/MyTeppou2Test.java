/*
 * Launches the app from its launcher entry under Robolectric and checks the shooting experiment
 * through the drawn texts and the view's public counters. Before each test, launch() starts the
 * activity and takes the first child of the content frame as the view. frame() draws that view
 * onto a canvas that records every drawText string, and touch() sends a down, move, up drag
 * through the activity window. The tests treat each drawn frame as one step of the experiment, so
 * counters are read right after frame(). Successive touches take the view through start, stop and
 * reset.
 */
package jp.raltarex.wuena.myteppou2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyTeppou2Test {

    // The texts of the last frame drawn.
    private final List<String> texts = new ArrayList<>();
    /**
     * Records each string before drawing it, and frame() clears the list first, so the list holds
     * only the last frame's texts.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1200, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    };

    private Intent launcher;
    private Activity activity;
    private MyTeppou2 view;

    @Before
    public void launch() throws Exception {
        launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jp.raltarex.wuena.myteppou2");
        Class<? extends Activity> main =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(main, launcher).setup().get();
        // The cast assumes MainActivity's MyTeppou2 is the first child of the content frame.
        view = (MyTeppou2) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // One frame, as the device draws it.
    private void frame() {
        texts.clear();
        view.draw(canvas);
    }

    // One touch through the window, dragged before it is lifted.
    private void touch() {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Each event is 1 ms and 10 pixels after the previous one, so the gesture is a drag
            // rather than a tap in place.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, 200 + 10 * i, 0));
        }
    }

    @Test
    public void startsFromTheLauncherAndShowsTheExperiment() {
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals("MyTeppou2", activity.getTitle().toString());
        frame();
        assertTrue(texts.contains("【下手な鉄砲も数撃ちゃ当たる！】"));
        assertTrue(texts.contains("　＝ 0.8784233"));
        assertTrue(texts.contains("発射回数＝ 0"));
        System.out.println(texts);
    }

    @Test
    public void eachFrameFiresOneShotAndTwentyMakeAnExperiment() {
        touch();
        boolean sawSuccess = false, sawFailure = false;
        // Hits are random, so experiments run until both a success and a failure have occurred,
        // capped at 200 so the loop always ends and the final assert can fail.
        for (int n = 1; n <= 200 && !(sawSuccess && sawFailure); n++) {
            int successes = view.seikou;
            int hits = 0;
            for (int shot = 1; shot <= 20; shot++) {
                frame();
                // Tallies shots with r1 below 0.1 so hitCount can be cross-checked after every
                // frame.
                hits += view.r1 < 0.1 ? 1 : 0;
                assertEquals(n, view.experimentCount);
                assertEquals(shot, view.shotCount);
                assertEquals(hits, view.hitCount);
            }
            // An experiment succeeds if at least one of its 20 shots hit; for example, 0 hits
            // leaves seikou unchanged and the failure text must be drawn.
            boolean hit = hits > 0;
            assertEquals(successes + (hit ? 1 : 0), view.seikou);
            assertTrue(texts.contains(hit ? "成功!!" : "失敗!!"));
            // For example, 3 successes after 4 experiments must give a ritu of exactly 0.75.
            assertEquals((float) view.seikou / n, view.ritu, 0f);
            sawSuccess |= hit;
            sawFailure |= !hit;
        }
        assertTrue(sawSuccess && sawFailure);
    }

    @Test
    public void touchesStartStopAndReset() {
        frame();
        // Before any touch, a frame fires nothing and leaves the view clean.
        assertFalse(view.isDirty());
        touch();
        for (int i = 0; i < 40; i++) {
            frame();
        }
        assertTrue(view.isDirty());
        // The second touch stops firing, so the next two frames leave the counts unchanged.
        touch();
        int shots = view.shotCount, rounds = view.experimentCount;
        frame();
        frame();
        assertFalse(view.isDirty());
        assertEquals(shots, view.shotCount);
        assertEquals(rounds, view.experimentCount);
        touch();
        // After the third touch, a frame shows every counter and the rate back at zero.
        frame();
        assertEquals(0, view.shotCount + view.hitCount + view.experimentCount + view.seikou);
        assertEquals(0f, view.ritu, 0f);
    }
}
