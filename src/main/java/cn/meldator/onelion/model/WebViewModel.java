/*
 * Empty BaseViewModel subclass; everything it does is inherited from BaseViewModel.
 */
package cn.meldator.onelion.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class WebViewModel extends BaseViewModel {
}
