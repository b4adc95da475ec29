package com.dortalix.speech2text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FEditText extends EditText {
	
	public FEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		// Back is caught before the IME: it leaves edit mode if editing, otherwise it goes back.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!MainActivity.instance.isEditing())
					MainActivity.instance.onBackPressed();
				else
				  MainActivity.instance.setEditing(false);

				return true; // swallow the default behavior
			}
		}
			
			// Other keys pass through dispatchKeyEvent instead of the superclass onKeyPreIme.
			return super.dispatchKeyEvent(event); // behave normally
		
	}

	public void setTextF(CharSequence text)
	{
		 // Length is measured before double newlines collapse to single ones, so the cursor goes
		 // to the old length only if it is still within the new text.
		 int len = text.length();
		 
		 text = text.toString().replace("\n\n", "\n");
		 setText(text);
		 
		 if (len >= 1 && len < getText().toString().length())
			 setSelection(len);
	}
}
