/*
 * Names the date and time layouts the app formats with and maps each one to a date pattern string
 * through getPattern. Callers keep a DateFormatType and ask getPattern for the text to hand to a
 * date formatter.
 */
package space.proximity.app.format

enum class DateFormatType {
    FORMAT_MM_DD,
    FORMAT_SHORT_DATE_DD,
    FORMAT_SHORT_DATE_DD_YEAR,
    FORMAT_DAY_OF_WEEK_VERY_SHORT, // "E"
    FORMAT_HOUR_AMPM,              // h:mm a
    FORMAT_HOUR_ONLY,              // HH:mm
    FORMAT_HALF_DATE,
    FORMAT_YEAR_MONTH_DAY,
    FORMAT_MONTH_ONLY,
    /**
     * Its pattern ends in 'XXX', the ISO 8601 offset ("Z" or "+01:00").
     */
    FORMAT_ISO_8601,

    /**
     * The semicolon ends the constant list so the companion object can follow.
     */
    ;
    companion object {
        /**
         * Each branch tests one constant with a Boolean equality check. Nine constants have their
         * own branch, so only FORMAT_ISO_8601 reaches the last else. Because the chain is not an
         * exhaustive when, a new constant added without its own branch gets the ISO 8601 pattern
         * rather than a compile error.
         */
        fun getPattern(formatType: DateFormatType): String {
            return when(formatType == FORMAT_MM_DD) {
                true -> "MM/dd"
                else -> when(formatType == FORMAT_SHORT_DATE_DD) {
                    true -> "MMM d"
                    else -> when(formatType == FORMAT_SHORT_DATE_DD_YEAR) {
                        true -> "MMM d, yyyy"
                        else -> when(formatType == FORMAT_DAY_OF_WEEK_VERY_SHORT) {
                            true -> "E"
                            else -> when(formatType == FORMAT_YEAR_MONTH_DAY) {
                                true -> "yyyy-MM-dd"
                                else -> when(formatType == FORMAT_HOUR_AMPM) {
                                    true -> "h:mm a"
                                    else -> when(formatType == FORMAT_HALF_DATE) {
                                        // MMMM spells the month out in full, while the MMM in the
                                        // short formats gives the abbreviated month.
                                        true -> "MMMM d, yyyy"
                                        else -> when(formatType == FORMAT_HOUR_ONLY) {
                                            true -> "HH:mm"
                                            else -> when(formatType == FORMAT_MONTH_ONLY) {
                                                true -> "MMMM"
                                                else -> "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
