package unnamed;

import androidx.lifecycle.LiveData;

/**
 * A LiveData whose value can be changed from outside through its public overrides.
 *
 * @param <T> The type of data held by this instance
 */
public class MutableLiveData<T> extends LiveData<T> {

  /**
   * Both overrides only widen access to the LiveData setters.
   */
  @Override
  public void postValue(T value) {
    super.postValue(value);
  }

  @Override
  public void setValue(T value) {
    super.setValue(value);
  }
}
