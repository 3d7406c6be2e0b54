package com.smart.android.fpush.kit;

import com.smart.android.fpush.core.receiver.AbstractPushReceiver;

/**
 * The receiver an app extends (and declares in its manifest) to be told of push tokens; the token
 * is saved by the framework before the subclass sees it.
 */
public class FPushReceiver extends AbstractPushReceiver {
}
