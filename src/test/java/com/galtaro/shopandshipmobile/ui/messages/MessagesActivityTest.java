/*
 * Drives the messages list against the messages the test backend stores for the seed user.
 * openList logs in, launches the list and waits until the row count equals the number of stored
 * messages. stored finds a stored message by guid, and row finds a visible row by subject. The
 * tests cover reloading after a failed load, pull to refresh, reading a message and passing its
 * result back to the list, and a swipe built from raw touch events, with drawing in between, that
 * reveals the delete action.
 */
package com.galtaro.shopandshipmobile.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.messages.details.MessageActivity;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;

/** The message list, reading a message and deleting one, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest extends WithStandIns {
    private static final String EMAIL = "sam.tester@example.com";


    /**
     * The backend keys its state by user id, looked up from the email on every call.
     */
    private static String userId() {
        return Run.backend.state().userId(EMAIL);
    }

    /**
     * Looks through the user's stored messages for the guid. It returns null once the message has
     * been deleted, which the delete test polls for.
     */
    private static JsonObject stored(String guid) {
        return Run.backend.state().messages(userId()).stream()
                .filter(m -> m.get("guid").getAsString().equals(guid)).findFirst().orElse(null);
    }

    private static MessagesActivity openList() throws Exception {
        App.getAppComponent().getRepository().login(EMAIL, "Parcel#2024").blockingGet();
        MessagesActivity screen = (MessagesActivity) Run.launch(MessagesActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = screen.findViewById(R.id.recyclerViewMessages);
        // The expected count comes from the backend, so the wait holds for any seed. It relies on
        // every stored message getting a laid-out row.
        int stored = Run.backend.state().messages(userId()).size();
        Run.until(() -> list.getChildCount() == stored, 10_000);
        return screen;
    }

    @Test
    public void afterALoadThatFailedTheMessagesLoadWhenTheScreenIsShownAgain() throws Exception {
        // Login happens while the backend is still up, so only the list load fails.
        App.getAppComponent().getRepository().login(EMAIL, "Parcel#2024").blockingGet();
        MessagesActivity screen;
        // The backend is stopped before the screen starts, so the first load fails and the empty
        // view is shown.
        Run.backend.stop();
        try {
            screen = (MessagesActivity) Run.launch(MessagesActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
            Run.until(() -> screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE, 10_000);
        } finally {
            // Restarted in finally, so a failed wait cannot leave the backend down.
            Run.backend.restart();
        }
        // Stopping and then starting the screen, as when it is shown again, must trigger a new
        // load that now succeeds.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(screen);
        RecyclerView list = screen.findViewById(R.id.recyclerViewMessages);
        int stored = Run.backend.state().messages(userId()).size();
        Run.until(() -> list.getChildCount() == stored, 10_000);
    }

    /**
     * Searches only laid-out rows, and returns null when no subject matches exactly.
     */
    private static View row(Activity screen, String subject) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewMessages);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (subject.equals(((TextView) row.findViewById(R.id.textViewMessageSubject)).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void listShowsTheMessagesWithPreviewsTheSwipeHintAndReloadsOnPull() throws Exception {
        MessagesActivity screen = openList();
        View row = row(screen, "Your parcel has arrived");
        assertEquals("Parcel DXB2040001 was received at our New York facility.",
                ((TextView) row.findViewById(R.id.textViewMessageBodyPreview)).getText().toString().trim());
        // The swipe hint is visible before any message has been deleted.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewSwipeToDismiss).getVisibility());

        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        // performRefresh runs the refresh listener as a pull would. The spinner turning off marks
        // the reload as done, after which the row must still be present.
        refresh.performRefresh();
        Run.until(() -> !refresh.isRefreshing(), 10_000);
        assertTrue(row(screen, "Your parcel has arrived") != null);
    }

    @Test
    public void readingAnUnreadMessageMarksItReadOnTheBackendAndInTheList() throws Exception {
        MessagesActivity screen = openList();
        row(screen, "Your parcel has arrived").performClick();
        // The click's Intent is taken from the queue and launched here, so the test holds both the
        // message activity and the Intent needed to return its result.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MessageActivity message = (MessageActivity) Run.launch(started);
        assertEquals("Your parcel has arrived", ((TextView) message.findViewById(R.id.textViewMessageSubject)).getText().toString());
        assertTrue(((TextView) message.findViewById(R.id.textViewMessage)).getText().toString().contains("DXB2040001 was received"));
        // Polls until msg-0001, the message behind the tapped subject, is stored as read.
        Run.until(() -> stored("msg-0001").get("markedRead").getAsBoolean(), 10_000);
        // The answer reaches the screen on the main thread after the backend has stored it.
        Run.until(() -> shadowOf(message).getResultCode() == Activity.RESULT_OK, 10_000);
        // Finishing does not return the result here, so it is handed over with receiveResult
        // below.
        message.finish();

        // Passes the message screen's result code and Intent to the list, as the system would on
        // return.
        shadowOf(screen).receiveResult(started, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        // The list reloads from the backend: wait for the row to show it read.
        Run.until(() -> shadowOf(((ImageView) row(screen, "Your parcel has arrived").findViewById(R.id.imageViewReadStatus))
                .getDrawable()).getCreatedFromResId() == R.drawable.message_read, 10_000);
    }

    /**
     * Sends one touch event with equal down and event times and no meta state, at x, y in the
     * list's own coordinates.
     */
    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Draws the list once into a bitmap of its own size, so work done during drawing runs between
     * the touch events. A zero width or height would make createBitmap throw.
     */
    private static void draw(RecyclerView list) {
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void swipingARowOpenAndTappingDeleteDeletesTheMessageAndTheHintForGood() throws Exception {
        MessagesActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerViewMessages);
        View row = row(screen, "Welcome");
        // Targets the vertical middle of the Welcome row. row must find it, or getTop throws.
        float y = row.getTop() + row.getHeight() / 2f;
        // Drags by 45% of the list width, e.g. 432 px on a 960 px list, and the move is sent in
        // two halves.
        float open = list.getWidth() * 0.45f;
        // Starts 5 px from the left edge, so the drag runs left to right.
        touch(list, MotionEvent.ACTION_DOWN, 5, y);
        touch(list, MotionEvent.ACTION_MOVE, open / 2, y);
        touch(list, MotionEvent.ACTION_MOVE, open, y);
        draw(list);
        // Lifting at the same point ends the swipe with the row held open. The message must still
        // be stored afterwards.
        touch(list, MotionEvent.ACTION_UP, open, y);
        draw(list);
        assertTrue(stored("msg-0002") != null);

        // A down and up at x 10 in the opened row is the tap on delete.
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
        // Both the backend copy and the row must be gone.
        Run.until(() -> stored("msg-0002") == null && row(screen, "Welcome") == null, 10_000);
        // The first delete also turns off the swipe hint preference, and the hint view is then
        // gone.
        assertFalse(App.getAppComponent().getPreferencesManager().getShowSwipeToDismiss());
        assertEquals(View.GONE, screen.findViewById(R.id.viewSwipeToDismiss).getVisibility());
    }
}
