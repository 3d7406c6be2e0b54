/*
 * Shows toasts from any thread by posting all work to a main-looper handler; each time it cancels
 * the previous toast, builds a new one, styles it and shows it. The styling comes from shared
 * static fields (gravity, offsets, text colour and size, background), which are read when the
 * posted work runs, so setGravity affects every later toast. Text toasts come from Toast.makeText
 * and have their message TextView styled; view toasts wrap a caller layout and get only gravity
 * and background. On API 25 the toast view's context is swapped by reflection for a wrapper whose
 * WindowManager catches addView failures. Contexts come from Utils.getContext.
 */
package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastUtils {

    /**
     * Bound to the main looper, so toasts are built and shown on the UI thread whichever thread
     * calls.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * -1 means unset. Once any of gravity, xOffset or yOffset differs from -1, all three are
     * passed to setGravity, including any that are still -1.
     */
    private static int gravity = -1;

    private static int xOffset = -1;

    private static int yOffset = -1;

    /**
     * COLOR_DEFAULT serves as the "not set" marker for both background and text colour, so a
     * colour equal to it is never applied.
     */
    private static int backgroundColor = ToastUtils.COLOR_DEFAULT;

    /**
     * -1 means no background resource; when one is set, it takes precedence over backgroundColor.
     */
    private static int backgroundResId = -1;

    static int getTextColor() {
        return textColor;
    }

    private static int textColor = ToastUtils.COLOR_DEFAULT;

    /**
     * -1 keeps the toast's own text size; any other value goes to TextView.setTextSize, which
     * reads it as sp.
     */
    private static int textSize = -1;

    /**
     * The most recent toast; each new show cancels it before replacing it, so a new message
     * supersedes the old one instead of queueing behind it.
     */
    private static Toast toast;

    /**
     * Does nothing before the first toast has been made.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Background for custom-view toasts. A resource wins; otherwise a colour tints the view's
     * existing background with SRC_IN, keeping its shape, or becomes a plain ColorDrawable when
     * there is none, set through setBackground on API 16 and later.
     */
    private static void applyBackground() {
        if (backgroundResId != -1) {
            toast.getView().setBackgroundResource(backgroundResId);
        } else if (backgroundColor != COLOR_DEFAULT) {
            View view = toast.getView();
            Drawable background = view.getBackground();
            if (background != null) {
                background.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(new ColorDrawable(backgroundColor));
            } else {
                //noinspection deprecation
                view.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
        }
    }

    private static void showToast() {
        // Only on API 25: replaces the view's private mContext with the wrapper context; if
        // reflection fails, the error is printed and the toast is still shown.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                @SuppressLint("SoonBlockedPrivateApi")
                Field mContext = View.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(toast.getView(), new ApplicationContextWrapperForApi25());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Inflates on the calling thread and returns the view at once, while the toast that uses it is
     * built later on the main thread; it is shown for the long duration.
     */
    public static View showView(int layoutId) {
        View v = inflateView(layoutId);
        showViewInternal(v, LENGTH_LONG);
        return v;
    }


    /**
     * Show the toast for a long period.
     *
     * @param resId The resource id of text.
     */
    public static void showLong(int resId) {
        showResource(resId, LENGTH_LONG);
    }

    /**
     * Show the toast for a short period.
     *
     * @param resId The resource id of text.
     */
    public static void showShort(int resId) {
        showResource(resId, LENGTH_SHORT);
    }

    /**
     * Show the toast for a short period.
     *
     * @param text The text.
     */
    public static void showShort(CharSequence text) {
        showInternal(text, LENGTH_SHORT);
    }

    /**
     * Show the toast of a string resource for a short period.
     */
    public static void showToast(int resId) {
        showShort(resId);
    }

    /**
     * Stored statically and applied to every toast built after this call, not to one already
     * showing.
     */
    public static void setGravity(final int gravity, final int xOffset, final int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * For text toasts: with a background resource the message's own background is cleared so only
     * one box shows. With a colour, whichever of the container and message backgrounds exist is
     * tinted with SRC_IN; when both exist the container is tinted and the message cleared, and
     * when neither exists the container gets a flat colour.
     */
    private static void applyBackgroundToView(TextView tvMessage) {
        if (backgroundResId != -1) {
            toast.getView().setBackgroundResource(backgroundResId);
            tvMessage.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundColor != COLOR_DEFAULT) {
            View v = toast.getView();
            Drawable bgDrawable = v.getBackground();
            Drawable msgDrawable = tvMessage.getBackground();
            if (bgDrawable != null && msgDrawable != null) {
                bgDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                tvMessage.setBackgroundColor(Color.TRANSPARENT);
            } else if (bgDrawable != null) {
                bgDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (msgDrawable != null) {
                msgDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else {
                v.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * Show the toast for a short period.
     *
     * @param text The text.
     */
    public static void show(final CharSequence text) {
        showInternal(text, LENGTH_SHORT);
    }

    /**
     * Show the toast for a short period.
     *
     * @param format The format.
     * @param args   The args.
     */
    public static void show(final String format, final Object... args) {
        // With no args the format text is shown as it is, so a message containing a lone "%" never
        // passes through String.format; null args go to showFormatted.
        if (args != null && args.length == 0) {
            showInternal(format,LENGTH_SHORT);
        } else {
            showFormatted(format,LENGTH_SHORT, args);
        }
    }

    private static void showResource(final int resId, final int duration) {
        // toString drops any styling spans in the resource text.
        CharSequence text = Utils.getContext().getResources().getText(resId);
        showInternal(text.toString(), duration);
    }

    private static void showFormatted(final String format, final int duration, final Object... args) {
        // Formats with the default locale.
        showInternal(String.format(format, args), duration);
    }

    @SuppressLint("ShowToast")
    private static void showInternal(final CharSequence text, final int duration) {
        // Posted to the main thread; the styling fields are read when this runs, not when it is
        // posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                toast = Toast.makeText(Utils.getContext(), text, duration);
                // Relies on the default toast layout holding a TextView with android.R.id.message.
                TextView tvMessage = (TextView) toast.getView().findViewById(android.R.id.message);
                if (getTextColor() != COLOR_DEFAULT) tvMessage.setTextColor(getTextColor());
                if (textSize != -1) tvMessage.setTextSize(textSize);
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                applyBackgroundToView(tvMessage);
                showToast();
            }
        });
    }

    private static void showViewInternal(final View s, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                // A custom-view toast: no text styling is applied, only gravity and
                // applyBackground.
                toast = new Toast(Utils.getContext());
                toast.setView(s);
                toast.setDuration(duration);
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                applyBackground();
                showToast();
            }
        });
    }

    private static View inflateView(final int layoutId) {
        LayoutInflater inflate =
                (LayoutInflater) Utils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null when no inflater service is available.
        return inflate != null ? inflate.inflate(layoutId, null) : null;
    }

    /**
     * see {@link Toast#LENGTH_LONG}
     */
    private static final int LENGTH_LONG = 1;
    /**
     * see {@link Toast#LENGTH_SHORT}
     */
    private static final int LENGTH_SHORT = 0;
    /**
     * The default color of toast
     */
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;
    /**
     * Context given to the toast view on API 25. It returns the wrapped WindowManager for
     * WINDOW_SERVICE and returns itself as the application context, so lookups made through
     * getApplicationContext also reach this override.
     */
    private static final class ApplicationContextWrapperForApi25 extends ContextWrapper {
        ApplicationContextWrapperForApi25() {
            super(Utils.getContext());
        }
        @Override
        public Object getSystemService(String name) {
            if (WINDOW_SERVICE.equals(name)) {
                return new WindowManagerWrapper(((WindowManager) getBaseContext().getSystemService(name)));
            }
            return super.getSystemService(name);
        }
        @Override
        public Context getApplicationContext() {
            return this;
        }
        /**
         * Passes every call to the real WindowManager; only addView catches errors, logging
         * BadTokenException by its message and any other Throwable with its stack, so a failed
         * toast is dropped instead of crashing.
         */
        private static final class WindowManagerWrapper implements WindowManager {
            private final WindowManager windowManager;
            private WindowManagerWrapper(WindowManager windowManager) {
                this.windowManager = windowManager;
            }
            @Override
            public void addView(View view, ViewGroup.LayoutParams params) {
                try {
                    windowManager.addView(view, params);
                } catch (WindowManager.BadTokenException e) {
                    Log.e("WindowManagerWrapper", e.getMessage());
                } catch (Throwable t) {
                    Log.e("WindowManagerWrapper", "[addView]", t);
                }
            }
            @Override
            public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }
            @Override
            public void removeView(View view) {
                windowManager.removeView(view);
            }
            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                windowManager.updateViewLayout(view, params);
            }
            @Override
            public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }
            @Override
            public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }
            // hidden in the SDK's android.jar, abstract in the full framework jar the build compiles against
            @Override
            public android.graphics.Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }
        }
    }
}
