// Stand-in for the ad SDK's native ad, which the app only declares.
package com.facebook.ads;

/**
 * Empty; the SDK class is built with a context and placement id.
 */
public class NativeAd {
}
