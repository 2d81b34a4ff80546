// Stand-in for the Facebook Audience Network SDK (an ad service): never loads an ad, shows nothing.
package com.facebook.ads;

public interface Ad {
}
