/*
 * Shows a consent dialog at the bottom of an Activity that the user cannot cancel, and reports the
 * user's choice through a static PopupListener. initPopup stores the listener and hooks the
 * Activity's lifecycle. It then inflates R.layout.dialog_login into the dialog, swaps the
 * message's link spans for MyURLSpan objects, and wires the agree and cancel buttons. The listener
 * lives in a static field, so each initPopup call replaces the previous one. The buttons read that
 * field when they are clicked, not when they are created.
 */
package com.example.libhide;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HidePopup {

    private static TextView textView;

    private static PopupListener mListener;

    /**
     * Each method is called from a button click handler on the UI thread, before the dialog is
     * dismissed.
     */
    public interface PopupListener {
        //同意
        void agree();

        //拒绝
        void deny();
    }

    private static String url1 = "file:////android_asset/fuwumessage.txt";
    private static String url2 = "file:////android_asset/hidemessage.txt";
    private static TextView tv;
    private static TextView textView3;
    private static TextView textView1;
    private static TextView textView2;
    private static LinearLayout linearLayout;

    /**
     * The dialog is shown at once, so this must run on the UI thread while the Activity's window
     * exists.
     */
    public static void initPopup(final Activity context, PopupListener listener) {
        Log.d("HidePopup:", "initPopup");
        mListener = listener;

        FrameLayout rootView = (FrameLayout) context.getWindow().getDecorView();
        // Each call registers another callback, dropped when the given Activity is destroyed. When
        // that Activity resumes, its onWindowFocusChanged(true) is invoked directly.
        context.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (context == activity) {
                    context.onWindowFocusChanged(true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (context == activity) {
                    context.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // it closes only through the two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).create();
        dialog.show();
        // This comes after show() because AlertDialog installs its own content when it is first
        // shown, which would replace a layout set earlier.
        dialog.setContentView(R.layout.dialog_login);
        Window window = dialog.getWindow();
        // The dialog is full width, as tall as its content, and anchored to the bottom edge of the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Views are looked up on the dialog's window, where the layout lives, not on the Activity.
        tv = window.findViewById(R.id.hidemessage);
        // Runs once per dialog, so the message's links are converted before the user can tap them.
        textHtmlClick(context, tv);
        window.findViewById(R.id.login)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("log", "进入onclick函数体内");
                        if (mListener != null) {
                            mListener.agree();
                        }
                        // Agree only closes the dialog; unlike cancel, it leaves the Activity
                        // running.
                        dialog.dismiss();
                    }
                });
        window.findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.deny();
                        }

                        // Deny closes the dialog and finishes the Activity.
                        dialog.dismiss();
                        context.finish();
                    }
                });
    }


    /**
     * The removal is posted to the Activity's UI thread, so this can be called from any thread.
     */
    public static void cancelButton(Activity context) {
        FrameLayout rootView = (FrameLayout) context.getWindow().getDecorView();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.removeView(linearLayout);
            }
        });

    }

    /**
     * Rebuilds the TextView's text so each URLSpan keeps its range but is replaced by a MyURLSpan
     * built from the same URL and the given context. Only text already held as a Spannable is
     * rewritten; for plain text, only the movement method and colors are applied.
     */
    public static void textHtmlClick(final Context context, TextView msgText) {
        // 设置点击响应
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置颜色
        msgText.setLinkTextColor(Color.rgb(0, 165, 248));
        // 设置点击后的高亮颜色
        msgText.setHighlightColor(Color.argb(0x40, 0x4f, 0x41, 0xfd));
        CharSequence text = msgText.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            // Spans and their positions are read from the original text, because the copy's spans
            // are cleared next.
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Without clearing, the copied URLSpans would stay alongside the new spans on the same
            // ranges.
            style.clearSpans();// should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                Log.i("lee", urlSpan.getURL());
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(), context);
                // With SPAN_EXCLUSIVE_INCLUSIVE, a link over [4,10) keeps that range, and text
                // inserted at 10 extends the link while text inserted at 4 does not.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan),
                        sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            msgText.setText(style);
        }
    }

}
