/*
 * Serializable contract for an entity that exposes a numeric id and a name.
 */
package com.talverio.android.user.bean;

import java.io.Serializable;

public interface IOrganize extends Serializable {
    long getId();

    String getName();
}
