package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

/**
 * A short message that slides in at the top of an activity's content (or into a given container),
 * stays for its configured duration and slides out again. Messages are queued and shown one after
 * another by {@link CroutonHandler}; the look comes from a {@link MessageType}.
 */
public class MessageDialog {
    /**
     * Length of the default slide in and slide out animations.
     */
    private static final long ANIMATION_DURATION = 400;

    public final CharSequence text;
    public final MessageType style;
    public Activity activity;
    public ViewGroup container;
    private FrameLayout view;
    private Animation inAnimation;
    private Animation outAnimation;

    public MessageDialog(Activity activity, CharSequence text, MessageType style) {
        this(activity, text, style, null);
    }

    public MessageDialog(Activity activity, CharSequence text, MessageType style, ViewGroup container) {
        this.activity = activity;
        this.text = text;
        this.style = style != null ? style : MessageType.blueStyle;
        this.container = container;
    }

    public static MessageDialog create(Activity activity, CharSequence text, MessageType style) {
        return new MessageDialog(activity, text, style);
    }

    public static MessageDialog make(Activity activity, int textResId, MessageType style) {
        return new MessageDialog(activity, activity.getString(textResId), style);
    }

    /**
     * Queues this message; it is shown once the messages queued before it are gone.
     */
    public void show() {
        CroutonHandler handler = CroutonHandler.getInstance();
        handler.queue.add(this);
        handler.processQueue();
    }

    public void display() {
        show();
    }

    public void showMessage() {
        show();
    }

    public void showDialog() {
        show();
    }

    /**
     * Removes every queued and shown message and cancels the pending display steps.
     */
    public static void dismissAll() {
        CroutonHandler handler = CroutonHandler.getInstance();
        handler.removeCallbacksAndMessages(null);
        for (Iterator<MessageDialog> it = handler.queue.iterator(); it.hasNext(); ) {
            MessageDialog dialog = it.next();
            if (dialog.view != null && dialog.view.getParent() != null) {
                ((ViewGroup) dialog.view.getParent()).removeView(dialog.view);
            }
            dialog.activity = null;
            dialog.container = null;
        }
        handler.queue.clear();
    }

    public static void dismissActive() {
        dismissAll();
    }

    public static void dismiss() {
        dismissAll();
    }

    public static void dismissCurrent() {
        dismissAll();
    }

    public static void release() {
        dismissAll();
    }

    public static void dismissShown() {
        dismissAll();
    }

    public static void dismissDialog() {
        dismissAll();
    }

    public static void clearDialogs() {
        dismissAll();
    }

    public static void reset() {
        dismissAll();
    }

    public static void cancelAll() {
        dismissAll();
    }

    public ToastConfiguration getTiming() {
        return style.configuration;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * True while the message view is attached to a parent of a still known activity.
     */
    public boolean isShown() {
        return activity != null && view != null && view.getParent() != null;
    }

    public View getView() {
        if (view == null) {
            view = buildView();
        }
        return view;
    }

    public Animation getInAnimation() {
        if (inAnimation == null && activity != null) {
            if (getTiming().inAnimationResId > 0) {
                inAnimation = AnimationUtils.loadAnimation(activity, getTiming().inAnimationResId);
            } else {
                inAnimation = new TranslateAnimation(0, 0, -measuredHeight(), 0);
                inAnimation.setDuration(ANIMATION_DURATION);
            }
        }
        return inAnimation;
    }

    public Animation getOutAnimation() {
        if (outAnimation == null && activity != null) {
            if (getTiming().outAnimationResId > 0) {
                outAnimation = AnimationUtils.loadAnimation(activity, getTiming().outAnimationResId);
            } else {
                outAnimation = new TranslateAnimation(0, 0, 0, -measuredHeight());
                outAnimation.setDuration(ANIMATION_DURATION);
            }
        }
        return outAnimation;
    }

    private int measuredHeight() {
        View v = getView();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                activity.getWindow().getDecorView().getWidth(), View.MeasureSpec.AT_MOST);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    private static int size(Resources res, int dimenResId, int pixels) {
        return dimenResId != 0 ? res.getDimensionPixelSize(dimenResId) : pixels;
    }

    /**
     * Builds the message view from the style: a coloured frame holding an optional image and the
     * text.
     */
    private FrameLayout buildView() {
        Resources res = activity.getResources();
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new ViewGroup.MarginLayoutParams(
                size(res, style.widthDimensionResId, style.widthInPixels),
                size(res, style.heightDimensionResId, style.heightInPixels)));
        if (style.backgroundColorValue != -1) {
            frame.setBackgroundColor(style.backgroundColorValue);
        } else {
            frame.setBackgroundColor(res.getColor(style.backgroundColorResourceId));
        }
        if (style.backgroundDrawableResourceId != 0) {
            frame.setBackgroundResource(style.backgroundDrawableResourceId);
        }

        int padding = size(res, style.paddingDimensionResId, style.paddingInPixels);
        LinearLayout content = new LinearLayout(activity);
        content.setPadding(padding, padding, padding, padding);
        content.setGravity(style.gravity);
        if (style.imageDrawable != null || style.imageResId != 0) {
            ImageView image = new ImageView(activity);
            image.setScaleType(style.imageScaleType);
            if (style.imageDrawable != null) {
                image.setImageDrawable(style.imageDrawable);
            } else {
                image.setImageResource(style.imageResId);
            }
            content.addView(image);
        }

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(style.gravity);
        if (style.textAppearanceResId != 0) {
            textView.setTextAppearance(activity, style.textAppearanceResId);
        }
        textView.setTextColor(style.textColorResourceId != 0
                ? res.getColor(style.textColorResourceId) : style.textColorValue);
        if (style.textSize != 0) {
            textView.setTextSize(style.textSize);
        }
        if (style.textShadowColorResId != 0) {
            textView.setShadowLayer(style.textShadowRadius, style.textShadowDx, style.textShadowDy,
                    res.getColor(style.textShadowColorResId));
        }
        String font = style.fontNameResId != 0 ? res.getString(style.fontNameResId) : style.fontName;
        if (font != null) {
            textView.setTypeface(Typeface.createFromAsset(res.getAssets(), font));
        }
        content.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
