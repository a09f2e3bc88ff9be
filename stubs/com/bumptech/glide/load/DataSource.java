// Stand-in for Glide (load.DataSource): where a resource came from; here always made locally.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL
}
