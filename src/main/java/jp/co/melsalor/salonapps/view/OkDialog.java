/*
 * Builds its window from dialog_ok without the platform title bar and keeps references to its
 * three views. Each setter returns this, so callers can chain setTitleVisibility, setContent and
 * setButton before show().
 */
package jp.co.melsalor.salonapps.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.melsalor.salonapps.R;

/**
 * A dialog with a title, a content text and one button. A tap on the button dismisses the dialog,
 * then calls the listener, if any.
 */
public class OkDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    private TextView mTitle;
    private TextView mContent;
    private Button mButton;

    public OkDialog(Context context) {
        super(context);
        // The platform requires requestWindowFeature before setContentView. Called afterwards, it
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ok);
        mTitle = findViewById(R.id.okDialogTitle);
        mContent = findViewById(R.id.okDialogContent);
        mButton = findViewById(R.id.okDialogButton);
    }

    public OkDialog setTitleVisibility(boolean visible) {
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OkDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    /**
     * Each call replaces both the label and the click handler, so only the most recent listener
     * runs.
     */
    public OkDialog setButton(String text, final OnClickListener listener) {
        mButton.setText(text);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that starts
                // another screen or finishes the activity leaves no dialog showing.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }
}
