/*
 * Every value is a mutable ArrayList shared app-wide, so a change through one property is seen by
 * all readers. persianDigits and persianMonthsDecorated are the same list objects as
 * PERSIAN_NUMBERS and persianMonths. Callers index the lists directly, so each must keep its
 * length.
 */
package persian.calendar

/**
 * Digits, week days and month names of the three calendars. Week days start on Sunday, as
 * Calendar.DAY_OF_WEEK - 1 indexes them; month lists run 0..11.
 */
object CalendarNames {
    /**
     * Ten entries, one per decimal digit in order 0..9; ARABIC_NUMBERS follows the same order.
     */
    val PERSIAN_NUMBERS = arrayListOf("۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹")

    /**
     * Same object, so adding to or changing either list changes both.
     */
    val persianDigits = PERSIAN_NUMBERS

    val ARABIC_NUMBERS = arrayListOf("٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩")

    /**
     * Both weekday lists hold seven entries in the same order and differ only in how some names
     * are spelled.
     */
    val persianWeekdays = arrayListOf("یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه")

    val persianWeekdaysDecorated =
        arrayListOf("یک‌شنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه", "شنبه")

    val persianMonths = arrayListOf(
        "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    )

    /**
     * Same object as persianMonths, not a copy.
     */
    val persianMonthsDecorated = persianMonths

    /**
     * pashtoMonths, kurdishMonths, zodiacSigns and englishMonthNames each hold twelve entries,
     * indexed 0..11 like persianMonths.
     */
    val pashtoMonths = arrayListOf(
        "وری", "غویی", "غبرگولی", "چنگاښ", "زمری", "وږی",
        "تله", "لړم", "لیندۍ", "مرغومی", "سلواغه", "کب"
    )

    val kurdishMonths = arrayListOf(
        "خاکەلێوە", "گوڵان", "جۆزەردان", "پووشپەڕ", "گەلاوێژ", "خەرمانان",
        "ڕەزبەر", "گەڵاڕێزان", "سەرماوەز", "بەفرانبار", "ڕێبەندان", "ڕەشەمە"
    )

    val zodiacSigns = arrayListOf(
        "حمل", "ثور", "جوزا", "سرطان", "اسد", "سنبله",
        "میزان", "عقرب", "قوس", "جدی", "دلو", "حوت"
    )

    val englishMonthNames = arrayListOf(
        "Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad", "Shahrivar",
        "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"
    )

    val ARABIC_MONTHS = arrayListOf(
        "محرم", "صفر", "ربيع الأول", "ربيع الثاني", "جمادى الأولى", "جمادى الآخرة",
        "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"
    )

    /**
     * MonthHijriDateTvDialog reads islamicMonths[month - 1] for a Hijri month 1..12. ARABIC_MONTHS
     * also holds twelve entries.
     */
    val islamicMonths = arrayListOf(
        "محرم", "صفر", "ربیع‌الاول", "ربیع‌الثانی", "جمادی‌الاول", "جمادی‌الثانی",
        "رجب", "شعبان", "رمضان", "شوال", "ذی‌القعده", "ذی‌الحجه"
    )

    val gregorianMonths = arrayListOf(
        "ژانویه", "فوریه", "مارس", "آوریل", "مه", "ژوئن",
        "ژوئیه", "اوت", "سپتامبر", "اکتبر", "نوامبر", "دسامبر"
    )
}
