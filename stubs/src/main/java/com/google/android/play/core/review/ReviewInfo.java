// Stand-in for Play In-App Review's ReviewInfo (opaque to the code).
package com.google.android.play.core.review;

public class ReviewInfo {
}
