package com.facebook.ads;

/** Stand-in for Audience Network's ad type (not rebuilt here): what its listeners are handed. */
public interface Ad {
}
