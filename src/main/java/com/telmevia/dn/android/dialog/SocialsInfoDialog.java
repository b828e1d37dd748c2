/*
 * Info dialog with a tappable image that routes to a city-selection page and a close icon.
 * create() inflates the layout, attaches both handlers and makes the dialog non-cancelable, so one
 * of those two taps is the way to close it. The builder holds only a Context, which must be an
 * Activity because the image click casts it to one.
 */
package com.telmevia.dn.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.utils.IntentRouter;

public class SocialsInfoDialog extends Dialog {
    public SocialsInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Forces true. Under the platform Dialog contract, this also makes the dialog cancelable
        // again if a caller invokes it after create().
        super.setCanceledOnTouchOutside(true);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class SocialsInfoDialogBuilder {
        private Context context;


        public SocialsInfoDialogBuilder(Context context) {
            this.context = context;
        }

        public SocialsInfoDialogBuilder setHeaderView(View view) {
            return this;
        }

        public SocialsInfoDialogBuilder setFooterView(View view) {
            return this;
        }


        /**
         * Create the custom dialog
         */
        public SocialsInfoDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SocialsInfoDialog dialog = new SocialsInfoDialog(context, R.style.Dialog);


            View layout = inflater.inflate(R.layout.dialog_socialsinfo1, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // set the confirm button
            layout.findViewById(R.id.iv_dialoginfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes type 2 and a fixed address to IntentRouter, then dismisses the dialog
                    // after that call returns.
                    IntentRouter.routeByType((Activity) context,2,"http://social.example/portal/show_select_city/get_city_list");
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // The back key does not cancel the dialog, and because setCanceledOnTouchOutside is
            // not called, outside touches do not cancel it either.
            dialog.setCancelable(false);

            return dialog;
        }
    }
}
