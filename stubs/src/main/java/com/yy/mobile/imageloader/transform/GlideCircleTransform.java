// Stand-in for the host app's image loader: crops an image to a circle.
package com.yy.mobile.imageloader.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class GlideCircleTransform extends CircleCrop {
}
