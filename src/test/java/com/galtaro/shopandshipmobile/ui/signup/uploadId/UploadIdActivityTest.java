/*
 * Runs the whole sign-up for an account flagged as needing an identity document, then checks the
 * screen that follows payment. The confirmation shows the email and a number, a text file is
 * refused, and a PDF can be picked, cleared, picked again and submitted. After the submit the
 * backend holds one document and the app moves on. A second test logs in an unpaid account through
 * the splash and checks that only the upload part shows. Documents answers for the test.documents
 * authority with names and types taken from the uri, and pick walks the action sheet to the
 * document picker and feeds a uri back.
 */
package com.galtaro.shopandshipmobile.ui.signup.uploadId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.main.tutorial.TutorialActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;
import com.galtaro.shopandshipmobile.ui.signup.SignUpSteps;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment;
import com.galtaro.shopandshipmobile.ui.splash.SplashActivity;

import java.io.ByteArrayInputStream;

import net.galtaro.sas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.Views;
import start.WithStandIns;

/** The confirmation after the sign-up payment, and the ID upload when the account needs one. */
@RunWith(RobolectricTestRunner.class)
public class UploadIdActivityTest extends WithStandIns {

    /** The documents a file picker offers: a PDF and a text file. */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every uri yields a single row whose display name is the uri's last path segment and
         * whose size is 5.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[] {uri.getLastPathSegment(), 5});
            return c;
        }
        @Override public String getType(Uri uri) {
            // The type comes only from the .pdf suffix, so notes.txt reports text/plain and
            // passport.pdf reports application/pdf.
            return uri.getLastPathSegment().endsWith(".pdf") ? "application/pdf" : "text/plain";
        }
        /**
         * Writes change nothing and report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void networkCountry() {
        // Set before each test because SignUpSteps.personal waits for the country the network
        // preselects.
        SignUpSteps.networkCountry("ae");
    }

    @Test
    public void theConfirmationShowsAndTheIdIsCheckedAndUploaded() throws Exception {
        // Registers Documents under the authority the test uris use, so the resolver can answer
        // queries and type lookups for them.
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SignUpActivity a = SignUpSteps.open();
        String email = SignUpSteps.personal(a);
        // The flag is set after the personal step has created the account and before payment, so
        // the screen pay leads to is the upload.
        String userId = Run.backend.state().userId(email);
        Run.backend.state().setIdentificationDocumentRequired(userId, true);
        // Picks the second of the two plans.
        SignUpSteps.plan(a, 1);
        SignUpSteps.address(a);
        Intent next = SignUpSteps.pay(a);
        assertEquals(UploadIdActivity.class.getName(), next.getComponent().getClassName());
        // Launched by hand because Robolectric only records the started intent.
        UploadIdActivity upload = (UploadIdActivity) Run.launch(next);

        assertTrue(SignUpSteps.shows(upload.findViewById(R.id.textViewPaymentEmail), email));
        assertTrue(((android.widget.TextView) upload.findViewById(R.id.textViewPaymentNumber)).getText().length() > 0);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.linearLayoutUploadIdSection).getVisibility());

        Uri text = Uri.parse("content://test.documents/notes.txt");
        pick(upload, text);
        // The error may appear either as visible text in the window or as a toast, so either one
        // ends the wait.
        Run.until(() -> SignUpSteps.shows(upload.getWindow().getDecorView(),
                upload.getString(R.string.error_file_has_incorrect_or_unsupported_type))
                || org.robolectric.shadows.ShadowToast.showedToast(upload.getString(R.string.error_file_has_incorrect_or_unsupported_type)), 5000);

        Uri pdf = Uri.parse("content://test.documents/passport.pdf");
        // Gives the PDF uri a stream to read; the text uri never gets one.
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(pdf, () -> new ByteArrayInputStream("%PDF-".getBytes()));
        pick(upload, pdf);
        Run.until(() -> SignUpSteps.shows(upload.findViewById(R.id.textViewFileName), "passport.pdf"), 5000);
        // Clearing must hide the selected-file section, which the next pick shows again.
        Views.tap(upload.findViewById(R.id.imageViewClearSelectedFile));
        Run.until(() -> upload.findViewById(R.id.linearLayoutUploadFileSection).getVisibility() == View.GONE, 5000);
        pick(upload, pdf);
        Run.until(() -> SignUpSteps.shows(upload.findViewById(R.id.textViewFileName), "passport.pdf"), 5000);
        upload.findViewById(R.id.buttonSubmit).performClick();
        // Exactly one document for the user means the submit sent the file once.
        Run.until(() -> Run.backend.state().documents(userId).size() == 1, 10_000);
        Intent after = null;
        // Polls for up to ten seconds, idling the looper each time, until a started intent names a
        // component; intents without one are skipped.
        for (long end = System.currentTimeMillis() + 10_000; (after == null || after.getComponent() == null)
                && System.currentTimeMillis() < end; ) {
            SignUpSteps.idle();
            after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        String to = after.getComponent().getClassName();
        // Either destination is accepted; the message shows which class was started.
        assertTrue(to, to.equals(TutorialActivity.class.getName()) || to.equals(MainActivity.class.getName()));
    }

    @Test
    public void withNoPaymentNeitherAConfirmationNumberNorDoneShows() throws Exception {
        String email = "id.unpaid@example.com";
        // Created directly, without the sign-up payment, so there is no confirmation number.
        String userId = Account.newAccount("AE", email, "+971505550501");
        Run.backend.state().setIdentificationDocumentRequired(userId, true);
        App.getAppComponent().getRepository().login(email, SignUpSteps.PASSWORD).blockingGet();
        // Enters through the splash, which for this account starts the upload screen; Run.started
        // gives that intent.
        Run.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        UploadIdActivity upload = (UploadIdActivity) Run.launch(Run.started());

        // isShown also checks ancestors, so a hidden parent section makes these false.
        assertTrue(upload.findViewById(R.id.buttonUpload).isShown());
        assertFalse(upload.findViewById(R.id.textViewLabelConfirmationNumber).isShown());
        assertFalse(upload.findViewById(R.id.buttonDone).isShown());
    }

    /** Upload → the action sheet → "choose file" → the document picker returns the uri. */
    private static void pick(UploadIdActivity upload, Uri uri) throws Exception {
        // Upload opens an action sheet tagged action_sheet whose rows appear asynchronously, hence
        // both waits.
        upload.findViewById(R.id.buttonUpload).performClick();
        Run.until(() -> upload.getSupportFragmentManager().findFragmentByTag("action_sheet") != null, 5000);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                upload.getSupportFragmentManager().findFragmentByTag("action_sheet");
        View list = sheet.getView().findViewById(R.id.rvActions);
        Run.until(() -> SignUpSteps.find(list, upload.getString(R.string.action_choose_file)) != null, 5000);
        SignUpSteps.clickRow(list, upload.getString(R.string.action_choose_file));
        // Choosing a file must request ACTION_OPEN_DOCUMENT; the result is then delivered as
        // RESULT_OK with the uri as data.
        Intent open = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(upload).receiveResult(open, Activity.RESULT_OK, new Intent().setData(uri));
        // Idles so the screen has handled the result before the caller checks it.
        SignUpSteps.idle();
    }
}
