package io.albera.cms.lifecycle;

/**
 * Makes setValue and postValue public.
 */
public class RMutableLiveData<T> extends RLiveData<T> {
  @Override
  public void setValue(T value) {
    super.setValue(value);
  }

  @Override
  public void postValue(T value) {
    super.postValue(value);
  }
}
