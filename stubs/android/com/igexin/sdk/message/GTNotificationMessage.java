// Stand-in for the Getui push SDK (not served here): a notification the SDK showed itself.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
