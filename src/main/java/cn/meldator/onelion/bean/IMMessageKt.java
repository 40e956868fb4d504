/*
 * Maps a QuestionVisionType to a display string read through MyApp.getMyApp().getString. Six
 * constants each get their own string. A null argument and the constants in the long fall-through
 * group all yield an empty string. Any constant not named in a case makes the call throw
 * UnsupportedTypeException.
 */
package cn.meldator.onelion.bean;

import errors.UnsupportedTypeException;

import cn.meldator.onelion.ui.MyApp;

import res.StringResources;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IMMessageKt {
    @NotNull
    public static final String askSystemType(@Nullable QuestionVisionType type) {
        // Null is checked first because switching on a null enum would throw NullPointerException.
        if (type != null) {
            switch (type) {
                case IMAG_BIKE:
                    return MyApp.getMyApp().getString(StringResources.stringImageBike);
                case VIEW_BIKE:
                    return MyApp.getMyApp().getString(StringResources.stringViewBike);
                case HUMAM_BIKE:
                    return MyApp.getMyApp().getString(StringResources.stringHumanBike);
                case MOVIE_BIKE:
                    return MyApp.getMyApp().getString(StringResources.stringMovieBike);
                case TEXT_GET:
                case WORK_WORD:
                case LESSON_PLAN:
                case EXS_LEARN:
                case CONTRACT:
                case EXAM:
                case QUESTIONS:
                case ESSAY:
                case NOVEL:
                case COMPOSITION:
                case PAINTING:
                case MEET_KEYS:
                case INTERVIEW:
                case SET_NAME:
                case EMOTIONAL:
                case FOOD_EFFICACY:
                case TRAVEL_GUIDE:
                case TRANSLATE:
                case CASE_OTHER:
                    // Breaking out of the switch reaches the final return, so these types get an
                    // empty label.
                    break;
                case KEYWORDS:
                    return MyApp.getMyApp().getString(StringResources.stringKeywords);
                case INFORMATION:
                    return MyApp.getMyApp().getString(StringResources.stringInformation);
                default:
                    // Reached only by a constant not named in any case above.
                    throw new UnsupportedTypeException();
            }
        }
        return "";
    }
}
