// Stand-in for Facebook Audience Network's Ad: the common interface of its ad types.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
