/*
 * Two-action dialog with a save action and a cancel action, built by SavePicDialogBuilder. The
 * builder stores a positive and a negative DialogInterface listener. create() inflates the layout,
 * attaches each listener to its view only when that listener was set, and dims the content behind
 * the dialog to half. Neither handler dismisses the dialog, so each listener receives the dialog
 * and must close it itself.
 */
package com.telmevia.dn.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shebao.dingdang.R;

public class SavePicDialog extends Dialog {
    public SavePicDialog(Context context) {
        super(context);
    }

    public SavePicDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Passes the argument through unchanged, whereas CaptchaDialog and SocialsInfoDialog force
        // true.
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class SavePicDialogBuilder {
        private Context context;
        /**
         * Either may remain null, in which case the matching view gets no click handler.
         */
        private OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;

        public SavePicDialogBuilder(Context context) {
            this.context = context;
        }

        public SavePicDialogBuilder setHeaderView(View view) {
            return this;
        }




        public SavePicDialogBuilder setFooterView(View view) {
            return this;
        }

        /**
         * Set the positive button's listener
         */
        public SavePicDialogBuilder setPositiveButton(
                OnClickListener listener) {

            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button's listener
         */
        public SavePicDialogBuilder setNegativeButton(
                OnClickListener listener) {

            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public SavePicDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SavePicDialog dialog = new SavePicDialog(context, R.style.Dialog);


            View layout = inflater.inflate(R.layout.dialog_savepic, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // set the confirm button
            if (positiveButtonClickListener != null) {
                layout.findViewById(R.id.tv_savepic)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports BUTTON_POSITIVE along with the dialog so the listener
                                // can dismiss it.
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }
            if (negativeButtonClickListener != null) {
                layout.findViewById(R.id.tv_piccanceel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports BUTTON_NEGATIVE; as with the save action, nothing
                                // dismisses the dialog automatically.
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }

            dialog.setContentView(layout);
            // The dim amount ranges from 0, which leaves the content behind undimmed, to 1, which
            // makes it fully dark; 0.5 darkens it halfway.
            dialog.getWindow().setDimAmount(0.5f);


            // Cancelable is never set here, so the platform default applies and the back key
            // closes the dialog.
            return dialog;
        }
    }
}
