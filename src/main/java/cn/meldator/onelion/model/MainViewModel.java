/*
 * BaseViewModel subclass with a no-argument constructor and a reset method that does nothing.
 */
package cn.meldator.onelion.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class MainViewModel extends BaseViewModel {

  public MainViewModel() {
  }

  public final void reset() {
  }
}
