/*
 * Maps gradient names to fixed two-color drawables. getPresetByName turns a name string into a
 * GradientPreset. createGradientDrawable then picks that preset's color pair and has
 * GradientHelper build it. Every call returns a newly built GradientDrawable.
 */
package space.proximity.app.format

import android.graphics.drawable.GradientDrawable

enum class GradientPreset {
    DEFAULT,
    PLANET_EARTH,
    FIRE,
    ICE,
    ATLANTIS,
    WATERMELON,
    SUNRISE,
    GRINCH,
    SUNSET,
    GREENDAY,
    JUICY,
    NIGHT,

    ;

    companion object {
        /**
         * Matching is exact and case-sensitive. Any other string, such as "Fire", "planet_earth"
         * or "default", falls to DEFAULT, so an unknown name never throws. The name for
         * PLANET_EARTH is hyphenated.
         */
        fun getPresetByName(forGradientName: String): GradientDrawable {
            return when (forGradientName) {
                "greenday" -> createGradientDrawable(forNamedGradient = GREENDAY)

                "atlantis" -> createGradientDrawable(forNamedGradient = ATLANTIS)

                "watermelon" -> createGradientDrawable(forNamedGradient = WATERMELON)

                "sunrise" -> createGradientDrawable(forNamedGradient = SUNRISE)

                "grinch" -> createGradientDrawable(forNamedGradient = GRINCH)

                "sunset" -> createGradientDrawable(forNamedGradient = SUNSET)

                "juicy" -> createGradientDrawable(forNamedGradient = JUICY)

                "night" -> createGradientDrawable(forNamedGradient = NIGHT)

                "planet-earth" -> createGradientDrawable(forNamedGradient = PLANET_EARTH)

                "fire" -> createGradientDrawable(forNamedGradient = FIRE)

                "ice" -> createGradientDrawable(forNamedGradient = ICE)

                else -> createGradientDrawable(forNamedGradient = DEFAULT)
            }
        }

        /**
         * The when over the enum is exhaustive, so adding a constant forces a color pair to be
         * given here. The first color sits at the top-left corner and the second at the
         * bottom-right. Callers that already hold a preset can call this directly and skip the
         * name lookup.
         */
        fun createGradientDrawable(forNamedGradient: GradientPreset): GradientDrawable =
            GradientHelper.createGradientDrawable(
                colors = when (forNamedGradient) {
                    GREENDAY -> listOf("#9ad747", "#00d05b")
                    ATLANTIS -> listOf("#9ad747", "#fb800e")
                    FIRE -> listOf("#dd3f3f", "#fb800e")
                    GRINCH -> listOf("#b38ac7", "#00d05b")
                    WATERMELON -> listOf("#e41d77", "#4a5661")
                    SUNRISE -> listOf("#fb9b99", "#ffe055")
                    ICE -> listOf("#b38ac7", "#c8c8c8")
                    SUNSET -> listOf("#a6cee3", "#fb9b99")
                    JUICY -> listOf("#e41d77", "#dd3f3f")
                    PLANET_EARTH -> listOf("#00d05b", "#a6cee3")
                    NIGHT -> listOf("#4a5661", "#c8c8c8")
                    DEFAULT -> listOf("#009dc2", "#fb800e")
                }
            )
    }
}
