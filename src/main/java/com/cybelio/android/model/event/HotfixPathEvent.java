/*
 * Event subtype that adds no fields or methods to its parent.
 */
package com.cybelio.android.model.event;

import com.talverio.android.user.event.Event;

public class HotfixPathEvent extends Event {
}
