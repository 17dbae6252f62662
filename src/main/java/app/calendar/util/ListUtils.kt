package app.calendar.util

/**
 * One list holding the elements of all the lists, in order.
 */
fun <T> mergeLists(lists: List<List<T>>): List<T> = lists.flatten()
