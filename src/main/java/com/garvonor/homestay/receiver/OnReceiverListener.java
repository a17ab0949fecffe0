/*
 * Callback MyBroadcastReceiver uses to pass on each non-null Intent it receives.
 */
package com.garvonor.homestay.receiver;

import android.content.Intent;

public interface OnReceiverListener {
    void onReceiverData(Intent intent);
}
