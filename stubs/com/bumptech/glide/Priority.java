// Stand-in for Glide (Priority): request priority; requests here are served in the order made.
package com.bumptech.glide;

public enum Priority {
    HIGH
}
