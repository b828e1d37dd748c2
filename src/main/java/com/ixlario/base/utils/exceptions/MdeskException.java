/*
 * A base checked exception that keeps the Android Context it was raised with, plus a default
 * message that stands in whenever the detailed message is empty. Subclasses change that default by
 * overriding getDefaultUserReadMessage.
 */
package com.ixlario.base.utils.exceptions;

import android.content.Context;

import com.ixlario.base.utils.StringUtils;

/**
 * Base exception that keeps a context and a user-readable default message.
 * 
 */
public class MdeskException extends Exception {
    private static final long serialVersionUID = -7007269961449742878L;

    private final Context mContext;

    private String defaultMsg;

    public MdeskException(Context context) {
        this(context, null, null);
    }

    public MdeskException(Context context, String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);

        mContext = context;

        // This overridable call reaches a subclass override before that subclass's own fields are
        // initialised.
        defaultMsg = getDefaultUserReadMessage(context);
        // in case getDefaultUserReadMessage returned no default message
        if (defaultMsg == null) {
            defaultMsg = "context.getString(R.string.unknown_error)";
        }
    }

    public MdeskException(Context context, String detailedMessage) {
        this(context, detailedMessage, null);
    }

    public MdeskException(Context context, Throwable throwable) {
        this(context, null, throwable);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public String getMessage() {
        // Returns the detailed message unless StringUtils.isEmpty reports it empty, in which case
        // defaultMsg is used; for example, new MdeskException(context, "") yields the default
        // text.
        String msg = super.getMessage();
        if (StringUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }
        return msg;
    }

    protected String getDefaultUserReadMessage(Context context) {
        return "context.getString(R.string.unknown_error)";
    }

}
