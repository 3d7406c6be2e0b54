// Stand-in for the Getui push SDK (not served here): the result of an SDK command.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
