/*
 * A fluent builder for an overlay view (ShowcaseLayout). setContentView, addText, addButton and
 * on(...).addCircle add children or shapes to the layout at once. The button settings and the
 * dismiss view are only stored, and bindButton applies them when show runs. show attaches the
 * layout over the activity's decor view, and ShowcaseLayout.onDraw paints the shade and clears
 * holes at the target views' current window positions. Order matters: setTextViewContent needs
 * setContentView first, setTextGravity and showBackground need addText first, and withBorder acts
 * on the last shape its ViewActions added. Because shown never resets, an instance shows at most
 * once.
 */
package com.cydafen.myseat.oldcode.ui.view.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydafen.myseat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide step shown over the whole activity: the screen is dimmed except for the shapes cut
 * around the views it points at (on(...)), with a content layout (its texts and its button
 * next_step_button), an explaining text and optionally an extra close button. Built fresh for each
 * step; dismiss() takes it off the screen.
 */
public class TutoShowcase {

    /**
     * Duration of both the fade-in in show and the fade-out in dismiss.
     */
    private static final long FADE_MILLIS = 300;
    /**
     * An ARGB value: black with alpha 0xCC, so the screen stays partly visible through the shade.
     */
    private static final int SHADE_COLOR = 0xCC000000;
    private static final int BORDER_COLOR = Color.WHITE;

    private final Activity activity;
    private final ShowcaseLayout layout;
    private View contentView;
    private TextView textView;
    /**
     * NO_ID means no view was chosen to dismiss the step.
     */
    private int dismissViewId = View.NO_ID;
    private String buttonText;
    private View.OnClickListener buttonListener;
    private boolean buttonVisible = true;
    private View.OnClickListener extraButtonListener;
    /**
     * Set on the first show and never cleared, so later show calls do nothing.
     */
    private boolean shown;

    /**
     * The layout is created here so builder calls can add children and shapes before show.
     */
    private TutoShowcase(Activity activity) {
        this.activity = activity;
        this.layout = new ShowcaseLayout(activity);
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setContentView(int layoutRes) {
        // Inflating against the layout gives the view the right layout params without attaching
        // it. A second call adds another content view, and contentView then points at the newest
        // one.
        contentView = LayoutInflater.from(activity).inflate(layoutRes, layout, false);
        layout.addView(contentView);
        return this;
    }

    public TutoShowcase setTextViewContent(int textViewId, String text) {
        if (contentView != null) {
            // Nothing happens if there is no content view yet or the id does not name a TextView.
            View view = contentView.findViewById(textViewId);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
        return this;
    }

    /** The view of the content that also takes the step off the screen when clicked. */
    public TutoShowcase withDismissView(int viewId) {
        dismissViewId = viewId;
        return this;
    }

    /** Text and action of the content's button (next_step_button). */
    public TutoShowcase configureButton(String text, View.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;
        buttonVisible = true;
        return this;
    }

    /** As configureButton, with the button kept off the screen. */
    public TutoShowcase configureButtonInvisible(String text, View.OnClickListener listener) {
        configureButton(text, listener);
        buttonVisible = false;
        return this;
    }

    public TutoShowcase addText(String text) {
        // Each call adds a new TextView; an earlier one stays in the layout, and only the newest
        // is reachable through textView.
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        int padding = dp(16);
        textView.setPadding(padding, padding, padding, padding);
        // The text spans the full width and is centered vertically over the screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layout.addView(textView, params);
        return this;
    }

    public TutoShowcase setTextGravity(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
        return this;
    }

    /** A background behind the text. */
    public TutoShowcase showBackground(Drawable background) {
        if (textView != null) {
            textView.setBackground(background);
            textView.setTextColor(Color.BLACK);
        }
        return this;
    }

    public TutoShowcase addButtonListener(View.OnClickListener listener) {
        // The listener is read at click time, so this can be called before or after addButton.
        extraButtonListener = listener;
        return this;
    }

    /** Adds a close button at the top end that runs the listener given to addButtonListener. */
    public TutoShowcase addButton(boolean visible) {
        ImageButton close = new ImageButton(activity);
        close.setImageResource(R.drawable.ic_close_menu);
        close.setBackground(null);
        // GONE hides the button without leaving space for it.
        close.setVisibility(visible ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> {
            if (extraButtonListener != null) {
                extraButtonListener.onClick(v);
            }
        });
        // The button is 48dp square, at the top end corner.
        layout.addView(close, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.TOP | Gravity.END));
        return this;
    }

    public ViewActions on(int viewId) {
        // If the id is not found the view is null, and the shape made for it is skipped while
        // drawing.
        return on(activity.findViewById(viewId));
    }

    public ViewActions on(View view) {
        // Every ViewActions adds to the same layout's shape list, so several targets can be
        // highlighted in one step.
        return new ViewActions(view);
    }

    /** Shows the step fading in; dismissOnTouch lets a tap anywhere else take it away. */
    public void show(boolean dismissOnTouch) {
        show(dismissOnTouch, true);
    }

    public void showWithoutAnimation(boolean dismissOnTouch) {
        show(dismissOnTouch, false);
    }

    private void show(boolean dismissOnTouch, boolean animated) {
        if (shown) {
            return;
        }
        shown = true;
        // The button is bound here, so configureButton or withDismissView calls made after show
        // have no effect.
        bindButton();
        // A clickable overlay takes the touches itself, so views underneath do not react even when
        // dismissOnTouch is false.
        layout.setClickable(true);
        if (dismissOnTouch) {
            layout.setOnClickListener(v -> dismiss());
        }
        // The decor view is the window's root, so the overlay covers the whole window rather than
        // just the content area.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (animated) {
            // Alpha starts at 0 so the layout does not flash fully opaque before the fade begins.
            layout.setAlpha(0f);
            layout.animate().alpha(1f).setDuration(FADE_MILLIS).start();
        }
    }

    private void bindButton() {
        if (contentView == null) {
            return;
        }
        View button = contentView.findViewById(R.id.next_step_button);
        if (button != null) {
            // INVISIBLE hides the button but keeps its space in the layout.
            button.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
            // Text is set only on a TextView; Button is a TextView, so buttons get it too.
            if (buttonText != null && button instanceof TextView) {
                ((TextView) button).setText(buttonText);
            }
            if (buttonListener != null) {
                button.setOnClickListener(buttonListener);
            }
        }
        if (dismissViewId != View.NO_ID) {
            View dismissView = contentView.findViewById(dismissViewId);
            // a button with its own action takes the step away in that action
            if (dismissView != null && (dismissView != button || buttonListener == null)) {
                // This replaces any click listener the dismiss view already had.
                dismissView.setOnClickListener(v -> dismiss());
            }
        }
    }

    public void dismiss() {
        // If the layout was never attached or is already removed, there is nothing to fade out.
        if (layout.getParent() == null) {
            return;
        }
        // The layout is removed only after the fade ends, through the end action.
        layout.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(this::dismissWithoutAnimation).start();
    }

    public void dismissWithoutAnimation() {
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            // Cancelling first stops any fade still running, such as the fade-in, before the
            // layout leaves the window.
            layout.animate().cancel();
            parent.removeView(layout);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating: at density 2.75, dp(16) is 44.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /** The shapes cut around one view. */
    public class ViewActions {

        private final View view;
        private Shape shape;

        ViewActions(View view) {
            this.view = view;
        }

        public ViewActions addCircle() {
            return addCircle(1f);
        }

        /** A circle round the view, its radius the view's larger half times ratio. */
        public ViewActions addCircle(float ratio) {
            // Each call adds a new Shape; earlier shapes stay in the list, and shape refers only
            // to the newest one.
            shape = new Shape(view, true, ratio);
            layout.shapes.add(shape);
            return this;
        }

        public ViewActions addRoundRect() {
            // The round rectangle matches the view's bounds; its ratio is not used when drawing.
            shape = new Shape(view, false, 1f);
            layout.shapes.add(shape);
            return this;
        }

        public ViewActions withBorder() {
            if (shape != null) {
                // Calling this before addCircle or addRoundRect does nothing, because shape is
                // still null.
                shape.border = true;
            }
            return this;
        }

        public void show(boolean dismissOnTouch) {
            TutoShowcase.this.show(dismissOnTouch);
        }

        public void showWithoutAnimation(boolean dismissOnTouch) {
            TutoShowcase.this.showWithoutAnimation(dismissOnTouch);
        }
    }

    private static final class Shape {
        final View view;
        final boolean circle;
        final float ratio;
        boolean border;

        Shape(View view, boolean circle, float ratio) {
            this.view = view;
            this.circle = circle;
            this.ratio = ratio;
        }
    }

    /** Dims the screen and cuts the shapes out of the shade. */
    private static final class ShowcaseLayout extends FrameLayout {

        /**
         * Shapes are drawn in the order they were added.
         */
        final List<Shape> shapes = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * These reused buffers keep onDraw from allocating on every frame.
         */
        private final int[] own = new int[2];
        private final int[] target = new int[2];
        private final RectF rect = new RectF();

        ShowcaseLayout(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default, and the shade is painted there.
            setWillNotDraw(false);
            // A software layer gives the overlay its own bitmap, so the CLEAR paint erases only
            // the shade in that bitmap to transparent, not the window beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // CLEAR sets the pixels it covers to transparent, whatever the paint's color.
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            border.setStyle(Paint.Style.STROKE);
            border.setColor(BORDER_COLOR);
            border.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The shade is painted first, so the holes are cut into it afterwards. Children draw
            // after onDraw, so the text and buttons stay above the shade.
            canvas.drawColor(SHADE_COLOR);
            // Target positions are taken relative to this layout. For example, a target at window
            // (100, 300) with the layout at (0, 0) gives a rect whose top-left is (100, 300).
            getLocationInWindow(own);
            // Holes follow their views only when this layout redraws; nothing here invalidates it
            // when a target moves.
            for (Shape shape : shapes) {
                if (shape.view == null) {
                    continue;
                }
                shape.view.getLocationInWindow(target);
                float left = target[0] - own[0];
                float top = target[1] - own[1];
                rect.set(left, top, left + shape.view.getWidth(), top + shape.view.getHeight());
                if (shape.circle) {
                    // The radius covers the view's larger side. An 80 x 40 view gives 40 at ratio
                    // 1 and 60 at ratio 1.5.
                    float radius = Math.max(rect.width(), rect.height()) / 2f * shape.ratio;
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clear);
                    if (shape.border) {
                        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, border);
                    }
                } else {
                    // Corners are 8dp, in pixels.
                    float corner = 8 * getResources().getDisplayMetrics().density;
                    canvas.drawRoundRect(rect, corner, corner, clear);
                    if (shape.border) {
                        canvas.drawRoundRect(rect, corner, corner, border);
                    }
                }
            }
            super.onDraw(canvas);
        }
    }
}
