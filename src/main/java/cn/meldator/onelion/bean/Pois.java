/*
 * Holds a nullable list of EntityPoi behind one getter and setter pair; the setter stores the
 * reference it is given, so callers share that list.
 */
package cn.meldator.onelion.bean;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 0
)
public final class Pois {
    @Nullable
    private List<EntityPoi> pois;
    public static final int $stable = 8;

    @Nullable
    public final List<EntityPoi> getPois() {
        return this.pois;
    }

    public final void setPois(@Nullable List<EntityPoi> pois) {
        this.pois = pois;
    }
}
