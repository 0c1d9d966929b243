package com.a.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class w extends c_2 {
  private final Context context;

  w(Context context, r picasso, i dispatcher, d cache,
      x statsSnapshot, a_2 requestTransformer) {
    super(picasso, dispatcher, cache, statsSnapshot, requestTransformer);
    this.context = context;
  }

  @Override Bitmap a(u request) throws IOException {
    Resources resources = ab.a(context, request);
    int id = ab.a(resources, request);
    return a(resources, id, request);
  }

  @Override r.d a() {
    return r.d.DISK;
  }

  /**
   * Decodes twice only when a(options) asks for bounds first; the same options object carries the
   * computed sample size from the first pass into the second decode.
   */
  private Bitmap a(Resources resources, int resourceId, u request)
      {
    BitmapFactory.Options options = c(request);
    if (a(options)) {
        // First pass only reads the bounds so the sample size can be computed
        BitmapFactory.decodeResource(resources, resourceId, options);
        a(request.f, request.g, options);
    }
    return BitmapFactory.decodeResource(resources, resourceId, options);
  }
}
