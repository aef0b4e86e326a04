/*
 * Stand-in for the ad SDK's AdRequest: the app builds a plain request and hands it to AdView.loadAd.
 */
package com.google.ads;

/**
 * Holds no settings, unlike the SDK class.
 */
public class AdRequest {
}
