/*
 * Defines two Glide options that are memory-only, so they stay out of disk cache keys: the GIF
 * decode format, defaulting to DecodeFormat.DEFAULT, and a flag, false by default, that disables
 * animation.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {
  public static final Option<DecodeFormat> DECODE_FORMAT =
          Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

  public static final Option<Boolean> DISABLE_ANIMATION =
          Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.valueOf(false));
}
