/*
 * Walks the events screens against the stub server. It reaches the list from the main screen
 * through MoreActivity, expands an event in place, and opens an event's details. It also covers
 * the double-tap and single-tap gestures on the detail image, switching malls, and starting the
 * list without the splash having set up Settings. Loads finish off the main thread, so waitFor
 * polls a condition while draining the main looper. row forces a layout so a RecyclerView position
 * has a view holder, and touch feeds synthetic motion events straight to a view. follow, next,
 * launch and openMainScreen come from AppTestBase.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.activities.EventDetailsActivity;
import com.quabebex.myofer.activities.EventsActivity;
import com.quabebex.myofer.activities.MoreActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.ZoomableEventImageActivity;
import com.quabebex.myofer.models.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestBase {

    /**
     * Polls the condition every 20 ms for up to 10 s of wall-clock time. Each round idles the main
     * looper so callbacks posted by background loads can run. On timeout it throws an
     * AssertionError naming what was awaited.
     */
    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Scrolls to the position, then measures and lays out the list at 480 by 2000 px, because
     * nothing lays it out on its own here. findViewHolderForAdapterPosition returns null for a
     * position with no bound holder, so a row still off screen after this layout would throw here.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds one MotionEvent at (10, 10) with the given down time and event time, dispatches it to
     * the view and recycles it. A DOWN and an UP sharing one down time make a single tap.
     */
    private static void touch(View view, long downTime, long time, int action) {
        MotionEvent e = MotionEvent.obtain(downTime, time, action, 10, 10, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void eventsListOpensDetailsZoomAndDeepLink() throws Exception {
        Activity main = openMainScreen(1).get();
        main.findViewById(R.id.btnMore).performClick();
        Activity menu = follow(next(MoreActivity.class)).get();
        menu.findViewById(R.id.btnEvents).performClick();
        Activity events = follow(next(EventsActivity.class)).get();

        RecyclerView list = events.findViewById(R.id.rvEvents);
        // The stub server gives this mall two events: position 0 has no link summary and position
        // 1 has one.
        waitFor("the mall's events", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // An event without a link summary opens in place, showing its description.
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Local bands on the main stage.",
                ((TextView) row(list, 0).findViewById(R.id.tvMoreText)).getText().toString().trim());
        // Back folds the open event up again instead of leaving the list.
        events.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.isFinishing());
        // Once folded, the row is rebound without the expanded text view, so the lookup returns
        // null.
        assertNull(row(list, 0).findViewById(R.id.tvMoreText));

        // One with a link summary opens its details screen.
        row(list, 1).performClick();
        Intent detailsIntent = next(EventDetailsActivity.class);
        // 32 is the id the stub server gives the second event, and the same id appears in the zoom
        // image's file name below.
        assertEquals(32, detailsIntent.getIntExtra("eventId", -1));
        Activity details = follow(detailsIntent).get();
        TextView title = details.findViewById(R.id.tvTitle);
        waitFor("the event's details", () -> "Art workshop".equals(title.getText().toString()));
        assertEquals("Ages 5 to 10.", ((TextView) details.findViewById(R.id.tvMoreText)).getText().toString().trim());

        // A double tap on the image opens it zoomable.
        View image = details.findViewById(R.id.imgEvent);
        // Two taps of 10 ms each, with their downs 100 ms apart, make the double tap described
        // above.
        long t = SystemClock.uptimeMillis();
        touch(image, t, t, MotionEvent.ACTION_DOWN);
        touch(image, t, t + 10, MotionEvent.ACTION_UP);
        touch(image, t + 100, t + 100, MotionEvent.ACTION_DOWN);
        touch(image, t + 100, t + 110, MotionEvent.ACTION_UP);
        Intent zoom = next(ZoomableEventImageActivity.class);
        // The zoom intent carries the full image URL, built from the stub server's base URL.
        assertEquals(server.baseUrl() + "img/event32b.png", zoom.getStringExtra("imgUrl"));
        // Starts the zoom screen, while the test keeps dispatching to the details screen's image
        // view.
        follow(zoom);

        // A single tap follows the event's deep link, here to a sale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        t = SystemClock.uptimeMillis();
        touch(image, t, t, MotionEvent.ACTION_DOWN);
        touch(image, t, t + 10, MotionEvent.ACTION_UP);
        // The deep-link intent is read only after another simulated second, giving the single tap
        // time to be acted on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent sale = next(SaleActivity.class);
        assertEquals("502", sale.getStringExtra("saleId"));
    }

    @Test
    public void mallPickedOnEventsOpenedForAMallListsThatMallsEvents() throws Exception {
        // Sets up app state for mall 1 before EventsActivity is launched directly with that
        // mallId; the returned controller is not used.
        openMainScreen(1);
        Activity events = launch(EventsActivity.class, new Intent(app(), EventsActivity.class).putExtra("mallId", 1)).get();
        RecyclerView list = events.findViewById(R.id.rvEvents);
        waitFor("mall 1's events", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Tapping the mall name opens the mall list. Item position 1 is mall 2, whose one event
        // replaces the list while the header takes its name.
        events.findViewById(R.id.tvMallName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) events.findViewById(R.id.lvMalls)).performItemClick(null, 1, 0);
        waitFor("mall 2's events", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Harbor Center", ((TextView) events.findViewById(R.id.tvMallName)).getText().toString());
    }

    @Test
    public void eventsScreenRestartedWithoutTheSplashListsItsMallsEvents() throws Exception {
        // A new process restored on this screen has no user mall, as SplashActivity never ran.
        ReflectionHelpers.setStaticField(Settings.class, "instance", null);
        // With the Settings singleton cleared, only the signed-in member is restored, so the list
        // and the details below must load from the mallId extra alone.
        signInMember();
        Activity events = launch(EventsActivity.class, new Intent(app(), EventsActivity.class).putExtra("mallId", 1)).get();
        RecyclerView list = events.findViewById(R.id.rvEvents);
        waitFor("mall 1's events", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        row(list, 1).performClick();
        Activity details = follow(next(EventDetailsActivity.class)).get();
        TextView title = details.findViewById(R.id.tvTitle);
        waitFor("the event's details", () -> "Art workshop".equals(title.getText().toString()));
    }
}
