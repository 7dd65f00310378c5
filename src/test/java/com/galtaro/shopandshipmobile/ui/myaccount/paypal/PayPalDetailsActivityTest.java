/*
 * Covers the PayPal screen in payment options. The first test unlinks PayPal after a confirmation,
 * relinks it by following the approval page's redirect by hand and handing the page's result back,
 * then makes it default. The second removes every card so that unlinking shows the deactivation
 * warning, cancels it, and re-adds a card. The button label tells the linked state: the link text
 * while unlinked, other text once linked.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** PayPal in the payment options: unlink with its warning, link through the approval page, make default. */
@RunWith(RobolectricTestRunner.class)
public class PayPalDetailsActivityTest extends Account {

    @Test
    public void unlinkedAfterTheWarningLinkedThroughTheApprovalPageAndMadeDefault() throws Exception {
        Activity screen = Account.fromPaymentOptions(R.id.llPayPal);
        assertTrue(screen instanceof PayPalDetailsActivity);
        TextView button = screen.findViewById(R.id.buttonLinkPayPalAccount);
        String link = screen.getString(R.string.link_pay_pal_account);
        // Waits for the label to move off the link text, that is, for PayPal to show as linked.
        Run.until(() -> !link.contentEquals(button.getText()), 10_000);
        button.performClick();
        Account.confirm();
        Run.until(() -> Account.wallet("PayPal") == null && link.contentEquals(button.getText()), 10_000);

        button.performClick();
        // A one-slot array lets the lambda store the Intent it found, since a lambda cannot assign
        // a captured local.
        Intent[] started = new Intent[1];
        // Intents are taken from the application's queue until the PayPal payment one appears; any
        // others started on the way are dropped.
        Run.until(() -> (started[0] = shadowOf(screen.getApplication()).getNextStartedActivity()) != null
                && PayPalPaymentActivity.class.getName().equals(started[0].getComponent().getClassName()), 10_000);
        Intent approval = started[0];
        Activity page = Run.launch(approval);
        WebView web = page.findViewById(R.id.webView);
        String redirect;
        // The page URL is fetched with redirects off so the Location header of the approval answer
        // can be read.
        try (Response answer = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            redirect = answer.header("Location");
        }
        // Handing the redirect to the WebView client as a navigation makes the page finish with
        // its result, as asserted next.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        assertTrue(page.isFinishing());
        // The page's result goes back to the details screen, which then stores PayPal in the
        // wallet.
        shadowOf(screen).receiveResult(approval, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Run.until(() -> Account.wallet("PayPal") != null && !link.contentEquals(button.getText()), 10_000);

        CompoundButton makeDefault = screen.findViewById(R.id.checkboxSetAsDefault);
        // The default checkbox is awaited as enabled before it is clicked.
        Run.until(makeDefault::isEnabled, 10_000);
        makeDefault.performClick();
        Run.until(() -> Account.wallet("PayPal").get("default").getAsBoolean(), 10_000);
    }

    @Test
    public void unlinkingWithNoCardLeftWarnsOfDeactivation() throws Exception {
        Repository repository = App.getAppComponent().getRepository();
        repository.login(Account.EMAIL, Account.PASSWORD).blockingGet();
        // Every card that is not PayPal is deleted for the seeded user, so PayPal is the last
        // payment option left.
        for (JsonObject card : Run.backend.state().cards(Account.userId())) {
            if (!"PayPal".equals(card.get("paymentOptionName").getAsString())) {
                repository.deleteCreditCard(card.get("guid").getAsString()).blockingAwait();
            }
        }
        Activity screen = Account.fromPaymentOptions(R.id.llPayPal);
        TextView button = screen.findViewById(R.id.buttonLinkPayPalAccount);
        String link = screen.getString(R.string.link_pay_pal_account);
        Run.until(() -> !link.contentEquals(button.getText()), 10_000);
        button.performClick();
        assertEquals("By removing last payment option your S&S account will be deactivated.", Account.dialogMessage());
        // The negative button cancels the unlink.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonNegative).performClick();
        // Lets queued work run before the wallet is checked.
        Run.until(() -> true, 0);
        assertNotNull(Account.wallet("PayPal"));
        // the class's other test starts from a card and PayPal, as seeded
        repository.addCreditCard(new CreditCardRequest2("Sam Tester", "4111111111111111", "0828", "123", true)).blockingGet();
    }
}
