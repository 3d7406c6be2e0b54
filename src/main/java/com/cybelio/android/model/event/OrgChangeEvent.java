package com.cybelio.android.model.event;

/**
 * Posted on EventBus when the user switches the current organisation; its type alone is the
 * signal.
 */
public class OrgChangeEvent {
}
