/*
 * A connection-failure variant of MdeskException that can also carry a return code and supplies
 * its own fixed default user message.
 */
package com.ixlario.base.utils.exceptions;

import android.content.Context;

public class ConnectionFailedException extends MdeskException {

    private static final long serialVersionUID = -5037931109862361211L;

    private static final String TAG = ConnectionFailedException.class.getSimpleName();

    public ConnectionFailedException(Context context, String ex, Integer returnCode) {
        super(context, ex);
        // Only this constructor sets the return code; the other constructors leave it null.
        this.retrunCode = returnCode;
    }

    public ConnectionFailedException(Context context, String ex) {
        super(context, ex);
    }

    public ConnectionFailedException(Context context, Throwable ex) {
        super(context, ex);
    }

    public ConnectionFailedException(Context context) {
        super(context);
    }

    public ConnectionFailedException(Context context, String detailedMessage,
            Throwable throwable) {
        super(context, detailedMessage, throwable);
    }

    /**
     * 返回的错误代码
     */
    Integer retrunCode;

    /**
     * Called from the MdeskException constructor before this class's fields are assigned, so it
     * must not read retrunCode.
     */
    @Override
    protected String getDefaultUserReadMessage(Context context) {
        return "context.getString(R.string.unknown_network_error)";
    }

    public Integer getReturnCode() {
        return this.retrunCode;
    }

}
