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
			
			return super.onKeyPreIme(keyCode, event); // behave normally
		
	}

	public void setTextF(CharSequence text)
	{
		 // Double newlines collapse to single ones, and the cursor goes to the end of the new text.
		 text = text.toString().replace("\n\n", "\n");
		 setText(text);
		 int len = text.length();
		 
		 if (len >= 1 && len <= getText().toString().length())
			 setSelection(len);
	}
}
