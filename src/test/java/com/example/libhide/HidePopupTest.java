/*
 * Runs Robolectric tests of HidePopup.initPopup on a MainActivityAn. The consent dialog should be
 * non-cancelable, sit at the bottom at full width, and hold two in-app links in order. Agree
 * should close it and keep the activity; deny should finish the activity. The popup should
 * register one lifecycle callback that goes away on destroy, and a link click should open a second
 * dialog whose WebView loads the link's URL.
 */
package com.example.libhide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvarex.ppc.MainActivityAn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HidePopupTest {
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Written by the listener's agree or deny, so a test can see which callback ran.
     */
    private String choice;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivityAn.class).setup().get();
        HidePopup.initPopup(activity, new HidePopup.PopupListener() {
            @Override
            public void agree() {
                choice = "agree";
            }

            @Override
            public void deny() {
                choice = "deny";
            }
        });
        // Relies on initPopup having shown its dialog before it returns, so the latest dialog is
        // the consent one.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private MyURLSpan[] links() {
        TextView message = dialog.findViewById(R.id.hidemessage);
        // Only MyURLSpan spans are collected, so other styling in the message does not change the
        // count of two.
        return ((Spanned) message.getText()).getSpans(0, message.getText().length(), MyURLSpan.class);
    }

    @Test
    public void consentShowsAtTheBottomWithItsTwoLinks() {
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(2, links().length);
        assertEquals("file:////android_asset/fuwumessage.txt", links()[0].getURL());
        assertEquals("file:////android_asset/hidemessage.txt", links()[1].getURL());
    }

    @Test
    public void agreeClosesTheDialog() {
        dialog.findViewById(R.id.login).performClick();
        assertEquals("agree", choice);
        assertFalse(dialog.isShowing());
        // The agree path must leave the activity running, unlike deny.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void denyFinishesTheActivity() {
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("deny", choice);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyedActivityIsReleased() {
        ActivityController<MainActivityAn> controller = Robolectric.buildActivity(MainActivityAn.class).setup();
        // Reads the Application's private callback list by reflection, so registrations can be
        // counted directly.
        List<?> callbacks = ReflectionHelpers.getField(controller.get().getApplication(), "mActivityLifecycleCallbacks");
        int registered = callbacks.size();
        // Passing a null listener checks that initPopup accepts one.
        HidePopup.initPopup(controller.get(), null);
        assertEquals(registered + 1, callbacks.size());
        // Destroying the activity must unregister the popup's callback, bringing the count back to
        // its starting size.
        controller.pause().stop().destroy();
        assertEquals(registered, callbacks.size());
    }

    @Test
    public void linkShowsItsDocumentInTheApp() {
        TextView message = dialog.findViewById(R.id.hidemessage);
        links()[1].onClick(message);
        AlertDialog document = (AlertDialog) ShadowDialog.getLatestDialog();
        // assertNotSame shows a second dialog opened instead of the consent dialog being reused.
        assertNotSame(dialog, document);
        assertTrue(document.isShowing());
        WebView webView = (WebView) shadowOf(document).getView();
        // The WebView in the new dialog must have loaded the second link's own URL.
        assertEquals("file:////android_asset/hidemessage.txt", shadowOf(webView).getLastLoadedUrl());
    }
}
