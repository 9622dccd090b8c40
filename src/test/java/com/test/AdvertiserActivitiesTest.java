/*
 * Drives the advertiser screens under Robolectric and checks what they did only through the
 * messages logged under the "W3i" tag. In the stubbed SDK, requests, purchases and sessions are
 * never sent anywhere; they are only logged. The log is therefore the only record of what the
 * screens asked for. Each test builds an activity, types into its fields, clicks a button and then
 * searches the joined log text. For App Was Run, reflection reaches the background thread that the
 * click started and joins it before the log is read.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.w3i.common.Log;
import com.w3i.offerwall.dialogs.custom.CTADialog;
import com.xmg.fsb.R;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdvertiserActivitiesTest {
    /** The app's log, one message a line. */
    private static String log() {
        StringBuilder log = new StringBuilder();
        // Only entries under the W3i tag are kept, since the stub logger writes there. Messages
        // are joined with '\n' so one substring can match several lines in a row. The log grows
        // over a test, so later checks also see earlier messages.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("W3i")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks App Was Run and waits for the thread that the click started. */
    private static Thread clickAppWasRun(AdvertiserActionsActivity activity) throws Exception {
        // The click must come first so that the listener has started its thread before the field
        // is read.
        activity.findViewById(R.id.appWasRun).performClick();
        // The fields "onAppWasRun" and "thread" are found by name. Renaming either one in the
        // activity makes this helper throw NoSuchFieldException.
        Field listenerField = AdvertiserActionsActivity.class.getDeclaredField("onAppWasRun");
        listenerField.setAccessible(true);
        Object listener = listenerField.get(activity);
        Field threadField = listener.getClass().getDeclaredField("thread");
        threadField.setAccessible(true);
        Thread thread = (Thread) threadField.get(listener);
        // Joining makes sure the background send has logged everything before any assertion reads
        // the log.
        thread.join();
        return thread;
    }

    @Test
    public void appWasRunSendsTypedAppIdOnThreadOfItsOwn() throws Exception {
        AdvertiserActionsActivity activity = Robolectric.setupActivity(AdvertiserActionsActivity.class);
        type(activity, R.id.appId, "42");
        // Only a thread that was started and has run to its end is TERMINATED.
        assertEquals(Thread.State.TERMINATED, clickAppWasRun(activity).getState());
        // The stub calls onActionComplete(true) right after it logs the request, so the success
        // line must follow the request line directly.
        assertTrue(log().contains("AppWasRun for app 42 accepted\nW3iAdvertiser: Action successful.\n"));
    }

    @Test
    public void actionTakenSendsTypedActionIdOnUiThread() {
        AdvertiserActionsActivity activity = Robolectric.setupActivity(AdvertiserActionsActivity.class);
        type(activity, R.id.actionId, "7");
        // No join is needed here: the send runs on the UI thread, so the log is complete when
        // performClick returns.
        activity.findViewById(R.id.actionTaken).performClick();
        assertTrue(log().contains("ActionTaken for action 7 accepted\nW3iAdvertiser: Action successful.\n"));
    }

    @Test
    public void emptyOrNonNumericIdsAreLoggedAndSendNoRequest() throws Exception {
        AdvertiserActionsActivity activity = Robolectric.setupActivity(AdvertiserActionsActivity.class);
        // The app id is left empty and the action id is non-numeric, so both handlers fail while
        // parsing.
        type(activity, R.id.actionId, "seven");
        clickAppWasRun(activity);
        activity.findViewById(R.id.actionTaken).performClick();
        String log = log();
        assertTrue(log.contains("exception caught in onAppWasRun"));
        assertTrue(log.contains("exception caught in onActionTaken"));
        // Every stub request logs with the prefix "W3iConnect", so its absence proves that neither
        // handler reached the client.
        assertFalse(log.contains("W3iConnect"));
    }

    @Test
    public void trackPurchaseSendsTypedPurchaseAndZeroForUnparsableQuantity() {
        AdvertiserActionsActivity activity = Robolectric.setupActivity(AdvertiserActionsActivity.class);
        type(activity, R.id.storeProductId, "sku-9");
        type(activity, R.id.storeTransactionId, "tx-1");
        type(activity, R.id.costPerItem, "3.25");
        type(activity, R.id.currencyLocale, "EUR");
        type(activity, R.id.quantity, "2");
        type(activity, R.id.productTitle, "Shield");
        activity.findViewById(R.id.trackPurchase).performClick();
        // The date is matched only as digits because it depends on the clock. A cost of 3.25
        // prints as "3.25" because that float is exact.
        assertTrue(Pattern.compile("product sku-9, transaction tx-1, date /Date\\(\\d+\\)/, cost 3.25 EUR, quantity 2, title Shield")
                .matcher(log()).find());

        type(activity, R.id.quantity, "two");
        activity.findViewById(R.id.trackPurchase).performClick();
        // "two" cannot be parsed, so the activity logs the failure and sends 0. The text "quantity
        // 0" can only come from this second click, since the first sent 2.
        assertTrue(log().contains("exception in stringToInteger()"));
        assertTrue(log().contains("cost 3.25 EUR, quantity 0, title Shield"));
    }

    @Test
    public void resumingStartsSessionAndPausingEndsIt() {
        ActivityController<AdvertiserActionsActivity> controller =
                Robolectric.buildActivity(AdvertiserActionsActivity.class).setup();
        // setup() runs create, start and resume, and endsWith shows that the session start is the
        // last thing logged.
        assertTrue(log().endsWith("SessionManager: session started\n"));
        controller.pause();
        // (?s) lets .* span newlines. The end message must follow the start message directly, and
        // its duration is matched as digits.
        assertTrue(log().matches("(?s).*session started\nSessionManager: session ended after \\d+ ms\n"));
    }

    @Test
    public void testScreenSendsAppWasRunFor5010AndActionTakenFor0WithLoggingOn() {
        // Logging is switched off first. The messages asserted below then appear only if the test
        // screen switches logging back on itself.
        Log.enableLogging(false);
        Activity activity = Robolectric.setupActivity(AdvertiserTestActivity.class);
        activity.findViewById(R.id.appWasRun).performClick();
        activity.findViewById(R.id.actionTaken).performClick();
        // The ids 5010 and 0 are not typed; they are fixed by the test screen.
        assertTrue(log().contains("AppWasRun button clicked\nW3iConnect: AppWasRun for app 5010 accepted\n"
                + "W3iConnect: ActionTaken for action 0 accepted\n"));
    }

    @Test
    public void showDialogShowsCtaDialogUntilScreenIsDestroyed() {
        ActivityController<AdvertiserTestActivity> controller = Robolectric.buildActivity(AdvertiserTestActivity.class).setup();
        controller.get().findViewById(R.id.showDialog).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CTADialog && dialog.isShowing());
        assertEquals("Custom Alert Dialog", shadowOf(dialog).getTitle().toString());
        // Running the whole teardown checks that the screen dismisses the dialog at some point
        // before it is destroyed.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
