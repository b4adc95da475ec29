/*
 * Shows a confirmation dialog from the exit_dialog layout, titled with the app name. OK sends the
 * caller's Message to its target Handler and closes. Cancel only closes. Cancelling by back or an
 * outside touch instead notifies MainActivity through onExitDialogCanceled.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dortalix.speech2text.MainActivity;
import com.dortalix.speech2text.R;

public class ExitDialog extends Dialog {
	private Message message;
	public ExitDialog(Context context, Resources resources, String title, Message message) {
		super(context);

		setContentView(R.layout.exit_dialog);
		setTitle(R.string.app_name);

		Button okButton = this.findViewById(R.id.button_ok);
		// okListener is a field initializer, which runs before this constructor body, so it is
		// already assigned here.
		okButton.setOnClickListener(okListener);

		Button cancelButton = this.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(cancelListener);
		this.message = message;

		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				MainActivity.instance.onExitDialogCanceled();
			}
		});
	}
	private View.OnClickListener okListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Delivers the exit step to whatever Handler the caller attached to the message,
			// before closing.
			message.sendToTarget();
			dismiss();
		}
	};

	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissing does not fire the cancel listener, so MainActivity is not notified on
			// this path.
			dismiss();
		}
	};
}
