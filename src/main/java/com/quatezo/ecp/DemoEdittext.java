/*
 * Makes an EditText give up focus when the back key is released. It still leaves the key to the
 * normal handling, so the keyboard closes as usual.
 */
package com.quatezo.ecp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * This class preprocesses KeyEvent.
 * It clears the focus when the back key is released.
 * 
 */
public class DemoEdittext  extends AppCompatEditText
{
    public DemoEdittext(Context context,AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // onKeyPreIme runs before the input method takes the key, so the back release is seen even
        // while the keyboard is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                this.clearFocus();
            }
        }
        // The event is always passed on and never consumed, so the default back behaviour still
        // happens after focus is cleared.
        return super.onKeyPreIme(keyCode , event);
    }
}
