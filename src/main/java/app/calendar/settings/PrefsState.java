/*
 * Mutable holder for a single public int, version, which starts at 0.
 */
package app.calendar.settings;

public final class PrefsState {

  public int version;
}
