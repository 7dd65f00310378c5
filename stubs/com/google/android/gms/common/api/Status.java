// Stand-in for Play services' Status: a status code and message, with an optional resolution screen.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;

public final class Status {

    private final int statusCode;
    private final String statusMessage;
    private final Intent resolution;

    public Status(int statusCode, String statusMessage, Intent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /** Opens the resolution screen; its answer comes back to the activity's onActivityResult. */
    public void startResolutionForResult(Activity activity, int requestCode) {
        if (resolution != null) {
            // Started as a plain Intent, whereas Play services keeps a PendingIntent and sends
            // that.
            activity.startActivityForResult(resolution, requestCode);
        }
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
