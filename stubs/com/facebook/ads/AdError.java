// Stand-in for Facebook Audience Network (an ad service): the error handed to onError; the stand-ins never fire it.
package com.facebook.ads;

public class AdError {
}
