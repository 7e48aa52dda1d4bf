// Stand-in for Facebook Audience Network (an ad service): what ad events refer to.
package com.facebook.ads;

public interface Ad {
}
