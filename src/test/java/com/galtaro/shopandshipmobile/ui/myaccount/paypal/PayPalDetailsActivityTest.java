package com.galtaro.shopandshipmobile.ui.myaccount.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPalDetailsActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        Account.freshBackend();
    }

    @Before
    public void device() {
        Run.device();
    }

    private static boolean walletHas(String name) {
        for (JsonObject card : Run.backend.state().cards(Account.userId())) {
            if (name.equals(card.get("paymentOptionName").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void payPalIsUnlinkedAfterTheWarningLinkedThroughTheApprovalPageAndMadeDefault() throws Exception {
        Activity screen = Account.fromPaymentOptions(R.id.llPayPal);
        assertTrue(screen instanceof PayPalDetailsActivity);
        TextView button = screen.findViewById(R.id.buttonLinkPayPalAccount);
        String link = screen.getString(R.string.link_pay_pal_account);
        Run.until(() -> screen.findViewById(R.id.checkboxSetAsDefault).isEnabled() && !link.contentEquals(button.getText()), 10_000);
        button.performClick();
        Account.confirm();
        Run.until(() -> !walletHas("PayPal") && link.contentEquals(button.getText()), 10_000);

        button.performClick();
        Run.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, 10_000);
        android.content.Intent approval = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity page = Run.launch(approval);
        android.webkit.WebView web = find(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        assertTrue(page.isFinishing());
        shadowOf(screen).receiveResult(approval, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Run.until(() -> walletHas("PayPal") && !link.contentEquals(button.getText()), 10_000);

        CompoundButton makeDefault = screen.findViewById(R.id.checkboxSetAsDefault);
        Run.until(makeDefault::isEnabled, 10_000);
        makeDefault.performClick();
        Run.until(() -> isDefault("PayPal"), 10_000);
    }

    private static android.webkit.WebView find(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean isDefault(String name) {
        for (JsonObject card : Run.backend.state().cards(Account.userId())) {
            if (name.equals(card.get("paymentOptionName").getAsString())) return card.get("default").getAsBoolean();
        }
        return false;
    }
}
