/*
 * Shows queued MessageDialog views one at a time through Handler messages that each carry the
 * dialog in Message.obj. processQueue looks at the queue head: an unshown dialog gets an immediate
 * display message, and a shown one schedules another processQueue after its display time plus both
 * animation durations. The display message attaches the view and passes it to a
 * MessageLayoutListener. The removal message detaches the view, polls the head and re-runs
 * processQueue after the out animation. The queue is the only state these steps share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class CroutonHandler extends Handler {
    /**
     * Created lazily by getInstance. The no-argument Handler constructor binds to the Looper of
     * the thread that makes the first call, so every message is handled on that thread.
     */
    public static CroutonHandler instance;
    /**
     * The head is the dialog being shown or the next one to show; a LinkedBlockingQueue lets other
     * threads add to it.
     */
    public final Queue<MessageDialog> queue;

    public CroutonHandler()
    {
        queue = new LinkedBlockingQueue();
    }

    /**
     * Synchronized so that two racing first calls cannot create two handlers.
     */
    public static synchronized CroutonHandler getInstance()
    {
        if(instance == null)
            instance = new CroutonHandler();
        return instance;
    }

    public final void processQueue()
    {
        if(!queue.isEmpty())
        {
            MessageDialog messagedialog = queue.peek();
            if(messagedialog.activity == null)
                queue.poll();
            if(!messagedialog.isShown()) {
                Message message1 = obtainMessage(-1040157475);
                message1.obj = messagedialog;
                sendMessage(message1);
            } else {
                // Recheck delay: a duration of 3000 ms with 400 ms in and 400 ms out animations
                // gives 3400 here, and 3800 ms once the out animation is added below.
                long l = messagedialog.getTiming().durationInMilliseconds + messagedialog.getInAnimation().getDuration();
                Message message = obtainMessage(0xc2007);
                message.obj = messagedialog;
                sendMessageDelayed(message, l + messagedialog.getOutAnimation().getDuration());
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        // A message without a dialog returns before the switch, so even unknown codes with a null
        // obj skip super.handleMessage.
        MessageDialog messagedialog = (MessageDialog) message.obj;
        if(messagedialog == null)
            return;
        switch (message.what) {
            case -1040157475:
                if (!messagedialog.isShown()) {
                    View olListView = messagedialog.getView();
                    // Only a detached view is added, so a repeated display message does not add it
                    // twice.
                    if (olListView.getParent() == null) {
                        Object layoutparams = olListView.getLayoutParams();
                        if (layoutparams == null)
                            layoutparams = new android.view.ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        if (messagedialog.getContainer() != null) {
                            ViewGroup viewgroup = messagedialog.getContainer();
                            // These container types get the view appended as their last child; any
                            // other container gets it inserted at index 0.
                            if (viewgroup instanceof android.widget.FrameLayout
                                    || viewgroup instanceof android.widget.AdapterView
                                    || viewgroup instanceof android.widget.RelativeLayout)
                                viewgroup.addView(olListView, (android.view.ViewGroup.LayoutParams) (layoutparams));
                            else
                                viewgroup.addView(olListView, 0, (android.view.ViewGroup.LayoutParams) (layoutparams));
                        } else {
                            // Without a container, the view goes into the activity's content view,
                            // and a missing or finishing activity drops the display.
                            if (messagedialog.activity == null || messagedialog.activity.isFinishing())
                                return;
                            android.view.ViewGroup.MarginLayoutParams marginlayoutparams = (android.view.ViewGroup.MarginLayoutParams) layoutparams;
                            // Either this window flag bit or window feature 9 moves the view below
                            // the action bar. adjustTopMargin sets the margin rather than adding
                            // to it, so a match on both gives the same margin.
                            if ((messagedialog.activity.getWindow().getAttributes().flags & 0x4000000) == 0x4000000)
                                adjustTopMargin(marginlayoutparams, messagedialog.activity);
                            if (messagedialog.activity.getWindow().hasFeature(9))
                                adjustTopMargin(marginlayoutparams, messagedialog.activity);
                            messagedialog.activity.addContentView(olListView, (android.view.ViewGroup.LayoutParams) (layoutparams));
                        }
                    }
                    // The remaining display work is left to MessageLayoutListener, which is called
                    // on the next global layout pass.
                    olListView.requestLayout();
                    android.view.ViewTreeObserver viewtreeobserver = olListView.getViewTreeObserver();
                    if (viewtreeobserver != null)
                        viewtreeobserver.addOnGlobalLayoutListener(new MessageLayoutListener(this, olListView, messagedialog));
                }
            break;
            case 0xc2007:
                processQueue();
                break;
            case -1040155167:
                final android.view.View crouton = messagedialog.getView();
                ViewGroup viewgroup1 = (ViewGroup) crouton.getParent();
                if (viewgroup1 != null) {
                    crouton.startAnimation(messagedialog.getOutAnimation());
                    // The polled head's activity and container are cleared so that the queue drops
                    // those references.
                    MessageDialog messagedialogPollTmp = queue.poll();
                    viewgroup1.removeView(crouton);
                    if (messagedialogPollTmp != null) {
                        messagedialogPollTmp.activity = null;
                        messagedialogPollTmp.container = null;
                    }
                    long l = messagedialog.getOutAnimation().getDuration();
                    Message message3 = obtainMessage(0xc2007);
                    message3.obj = messagedialog;
                    sendMessageDelayed(message3, l);
                }
            break;
            default:
                super.handleMessage(message);
            break;

        }
    }

    public String toString()
    {
        return "Manager{croutonQueue=" + queue + '}';
    }

    /**
     * Looks up the framework's action_bar_container id in system resources. If that view exists,
     * the top margin becomes its bottom edge; otherwise the margin stays as it was.
     */
    public final void adjustTopMargin(android.view.ViewGroup.MarginLayoutParams marginlayoutparams, Activity activity)
    {
        View view = activity.findViewById(android.content.res.Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        if (view != null)
            marginlayoutparams.topMargin = view.getBottom();
    }

    public static void announceForAccessibility(Context context, CharSequence charSequence) {
        AccessibilityManager accessibilityManager = null;

        if (context != null) {
            accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }

        // Nothing is sent when the context is null or accessibility is off. The announcement
        // carries the text, this class name and the context's package name.
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            accessibilityEvent.getText().add(charSequence);
            accessibilityEvent.setClassName(CroutonHandler.class.getName());
            accessibilityEvent.setPackageName(context.getPackageName());
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
        }
    }
}
