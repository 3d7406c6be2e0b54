// Stand-in for the Gensee live SDK's ServiceType (com.gensee, not served; a vendor live service):
// the kind of Gensee room a join goes to.
package com.gensee.common;

public enum ServiceType {
    TRAINING,
    WEBCAST
}
