package unnamed;

import java.io.File;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * {@link Resource} wrapping a {@link File}.
 */
public class FileResource implements Resource {
  /**
   * Typed Object, yet the constructor only ever stores a File.
   */
  public final Object file;

  /**
   * @param file The wrapped {@link File}
   */
  public FileResource(File file) {
    Preconditions.checkNotNull(file, "Argument must not be null");
    this.file = file;
  }

  @Override
  public Class getResourceClass() {
    // Gives the runtime class of the stored File.
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }

  @Override
  public final int getSize() {
    // A constant size of 1, whatever the size of the file.
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }

}
