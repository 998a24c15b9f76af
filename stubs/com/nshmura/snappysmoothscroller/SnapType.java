// Stand-in for the SnappySmoothScroller library (not served by Maven Central): where a smooth scroll stops.
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    CENTER
}
